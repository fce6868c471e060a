package app.ui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object. Values parsed from text are plain maps and lists; values put by code may also be
 * {@link ConfigNode} and {@link JsonArray} wrappers, and the getters take both.
 */
public final class ConfigNode implements JsonLike {
    public static final ConfigNode EMPTY = new ConfigNode(Collections.emptyMap());

    final Map<String, Object> map;

    public ConfigNode(Map<String, Object> map) {
        this.map = map;
    }

    public static ConfigNode create() {
        return new ConfigNode(new LinkedHashMap<>());
    }

    /**
     * Builds a node from alternating keys and values.
     */
    public static ConfigNode of(Object... keysAndValues) {
        final ConfigNode node = create();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public long getLong(String key) {
        return ((Number) get(key)).longValue();
    }

    @SuppressWarnings("unchecked")
    public List<Object> getList(String key) {
        final Object value = get(key);
        return value instanceof JsonArray ? ((JsonArray) value).list : (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    public ConfigNode getNode(String key) {
        final Object value = get(key);
        return value instanceof ConfigNode ? (ConfigNode) value : new ConfigNode((Map<String, Object>) value);
    }

    public ConfigNode getSection(String key) {
        return getNode(key);
    }

    public Set<String> keys() {
        return map.keySet();
    }

    @Override
    public Object toValue() {
        return Json.deepCopy(map);
    }
}
