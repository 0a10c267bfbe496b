/*
 * Writes a springfox Json value's raw text straight to the event's writer, without quoting or
 * escaping, ignoring the field, type and feature arguments.
 */
package json;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

import t.SafeGameEnterEvent;
import t.ValueSerializer;

public class JsonValueSerializer implements ValueSerializer {
    public static final JsonValueSerializer INSTANCE = new JsonValueSerializer();

    @Override
    public void serialize(SafeGameEnterEvent safeGameEnterEvent, Object value, Object field, Type fieldType, int features) throws IOException {
        // A value of another type throws ClassCastException, and a null value fails when value()
        // is called.
        Json json = (Json) value;
        safeGameEnterEvent.getWriter().write(json.value());
    }
}
