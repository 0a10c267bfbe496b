/*
 * Room entity mapped to table "a_e", with no declared columns.
 */
package app.db2;

import androidx.room.Entity;

@Entity(tableName = "a_e")
public class ConfigEntity {

}
