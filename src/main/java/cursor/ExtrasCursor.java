/*
 * create builds a cursor with the single column "col" and a copy of the given Bundle, and
 * getExtras returns that copy. extrasOf reads the extras of any cursor and tolerates null.
 */
package cursor;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * MatrixCursor that carries a Bundle as its extras.
 */
public class ExtrasCursor extends MatrixCursor {
    /**
     * One column name, used by create.
     */
    public static final String[] COLUMNS;

    static {
        TraceWeaver.i(54992);
        COLUMNS = new String[]{"col"};
        TraceWeaver.o(54992);
    }

    private Bundle extras;

    /**
     * Returns null for a null cursor; otherwise returns whatever that cursor's getExtras gives.
     */
    public static Bundle extrasOf(final Cursor cursor) {
        TraceWeaver.i(54984);
        if (cursor == null) {
            TraceWeaver.o(54984);
            return null;
        }
        Bundle bundle = cursor.getExtras();
        TraceWeaver.o(54984);
        return bundle;
    }

    public static ExtrasCursor create(final Bundle extras) {
        TraceWeaver.i(54979);
        ExtrasCursor extrasCursor = new ExtrasCursor(COLUMNS, extras);
        TraceWeaver.o(54979);
        return extrasCursor;
    }

    public ExtrasCursor(final String[] columnsName, final Bundle extras) {
        super(columnsName);
        TraceWeaver.i(54970);
        // The Bundle copy constructor copies the mappings, so later puts or removes on the
        // caller's bundle do not show here.
        this.extras = new Bundle(extras);
        TraceWeaver.o(54970);
    }

    @Override
    public Bundle getExtras() {
        TraceWeaver.i(54975);
        Bundle bundle = extras;
        TraceWeaver.o(54975);
        return bundle;
    }
}
