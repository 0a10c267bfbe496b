/*
 * Declares a single callback that receives a parameter map and a Cursor.
 */
package app.db;

import android.database.Cursor;

import java.util.Map;

public interface ResultCallback2 {
	public void bind(Map<String, Object> params, Cursor cursor);
}
