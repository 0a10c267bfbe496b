package common;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a router provider's answer: the cursor's first row as column name to value (integers as
 * Long, floats as Double, strings, blobs; null columns left out). A null or empty cursor gives null.
 * The cursor is closed.
 */
public class CursorConverter {

    public static Map<String, Object> toMap(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Map<String, Object> row = new HashMap<>();
            for (String column : cursor.getColumnNames()) {
                int i = cursor.getColumnIndex(column);
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_STRING:
                        row.put(column, cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(column, cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(column, cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.put(column, cursor.getBlob(i));
                        break;
                    default:
                        break;
                }
            }
            return row;
        } finally {
            cursor.close();
        }
    }
}
