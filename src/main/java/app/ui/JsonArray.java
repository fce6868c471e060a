/*
 * Wraps a list as a JSON array. toValue returns a deep plain copy through Json.deepCopy, and EMPTY
 * wraps an immutable empty list.
 */
package app.ui;

import java.util.Collections;
import java.util.List;

/**
 * A JSON array.
 */
public final class JsonArray implements JsonLike {
    public static final JsonArray EMPTY = new JsonArray(Collections.emptyList());

    final List<Object> list;

    public JsonArray(List<Object> list) {
        this.list = list;
    }

    @Override
    public Object toValue() {
        return Json.deepCopy(list);
    }
}
