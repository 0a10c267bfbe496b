/*
 * Room type converter that turns a list of GameTag into a JSON string through JsonUtils for
 * storage. Any exception during serialization is printed and the method returns an empty string.
 */
package app.database.converter;

import androidx.room.TypeConverter;

import app.util.JsonUtils;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameTagsConverter {
    @TypeConverter
    public static String toJsonString(List<GameTag> list) {
        TraceWeaver.i(134227);
        try {
            String json = JsonUtils.toJson(list);
            TraceWeaver.o(134227);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(134227);
            return "";
        }
    }
}
