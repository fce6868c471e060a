package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonTest {
    private static Object parse(String text) {
        return Json.parse(new StringReader(text));
    }

    @Test
    void parsesObjectsArraysAndScalars() {
        final ConfigNode node = (ConfigNode) parse(
                "{ \"a\" : {\"b\": [1, -2.5e1, \"q\\\"\\\\\\/\\b\\f\\n\\r\\t\\u00e9\"]}, \"t\":true,\"f\":false,\"n\":null }");
        assertEquals(List.of(1L, -25.0, "q\"\\/\b\f\n\r\t\u00e9"), node.getNode("a").getList("b"));
        assertEquals(true, node.get("t"));
        assertEquals(false, node.get("f"));
        assertTrue(node.keys().contains("n"));
        assertNull(node.get("n"));

        final Object array = Json.parse(
                new ByteArrayInputStream("[{}, [], \"\u00e9\"]".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        assertEquals(List.of(Map.of(), List.of(), "\u00e9"), Json.unwrap(array));
    }

    @Test
    void rejectsMalformedText() {
        for (String text : List.of("{\"a\": 1", "[1,]", "{\"a\": 1,}", "[\"\\x\"]", "[\"\\u12G4\"]", "[\"open]",
                "[01]", "[tru]", "{} {}", "")) {
            assertThrows(ArgumentException.class, () -> parse(text), text);
        }
        assertThrows(IllegalStateException.class, () -> parse("42"));
    }

    @Test
    void writesTextThatParsesBack() {
        final Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", "line\n\"quoted\" \\ \u00e9\u0001");
        data.put("numbers", Arrays.asList(1, 2L, 2.5, (short) 3, null));
        data.put("flags", List.of(true, false));
        data.put("node", ConfigNode.of("k", "v", "empty", Map.of()));
        data.put("array", new JsonArray(new ArrayList<>(List.of("x", List.of()))));
        data.put("event", new LogEvent("wrapped"));

        final Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("text", data.get("text"));
        expected.put("numbers", Arrays.asList(1L, 2L, 2.5, 3L, null));
        expected.put("flags", List.of(true, false));
        expected.put("node", Map.of("k", "v", "empty", Map.of()));
        expected.put("array", List.of("x", List.of()));
        expected.put("event", "wrapped");

        final String compact = Json.toJson(data, -1);
        assertFalse(compact.contains("\n"));
        assertEquals(expected, Json.unwrap(parse(compact)));
        final String pretty = Json.toJson(data, 0);
        assertTrue(pretty.contains("\n"));
        assertEquals(expected, Json.unwrap(parse(pretty)));

        final String single = Json.toJson(Map.of("a", 1), 0);
        assertFalse(single.contains("\n"));
        assertEquals(Map.of("a", 1L), Json.unwrap(parse(single)));
        final String nested = Json.toJson(Map.of("a", List.of(1)), 0);
        assertTrue(nested.contains("\n"));
        assertEquals(Map.of("a", List.of(1L)), Json.unwrap(parse(nested)));
    }

    @Test
    void refusesWhatJsonCannotHold() {
        assertThrows(IllegalArgumentException.class, () -> Json.toJson(Map.of(1, "a"), -1));
        assertThrows(IllegalArgumentException.class, () -> Json.toJson(Map.of(1, "a"), 0));
        assertThrows(IllegalArgumentException.class, () -> Json.toJson(List.of(Double.NaN), -1));
        assertThrows(IllegalArgumentException.class, () -> Json.toJson(List.of(new Object()), -1));
    }

    @Test
    void escapesToAsciiAndKeepsLettersWhenAsked() {
        final String text = "\"\\\u0001\u007f\u00e9\u20ac";
        final String escaped = Json.escape(text);
        assertTrue(escaped.chars().allMatch(c -> c >= ' ' && c <= 0x7f), escaped);
        assertTrue(escaped.contains("00E9"));
        assertEquals(List.of(text), Json.unwrap(parse("[\"" + escaped + "\"]")));
        assertNull(Json.escape(null));
        assertEquals("", Json.escape(""));

        Json.unicodeLetters = true;
        try {
            final String letters = Json.escape(text);
            assertTrue(letters.contains("\u00e9"));
            assertFalse(letters.contains("\u20ac"));
            assertEquals(List.of(text), Json.unwrap(parse("[\"" + letters + "\"]")));
        } finally {
            Json.unicodeLetters = false;
        }
    }

    @Test
    void deepCopiesAllTheWayDown() {
        final Map<Object, Object> inner = new HashMap<>(Map.of("x", 1));
        final Map<String, Object> original = new LinkedHashMap<>();
        original.put("list", new LinkedList<>(List.of(inner)));
        original.put("node", ConfigNode.of("y", new ArrayList<>(List.of(2))));
        original.put("array", new JsonArray(new ArrayList<>(List.of(3))));

        @SuppressWarnings("unchecked") final Map<String, Object> copy = (Map<String, Object>) Json.deepCopy(original);
        assertInstanceOf(LinkedHashMap.class, copy);
        assertInstanceOf(LinkedList.class, copy.get("list"));
        assertEquals(Map.of("y", List.of(2)), copy.get("node"));
        assertEquals(List.of(3), copy.get("array"));

        ((Map<Object, Object>) ((List<?>) copy.get("list")).get(0)).put("x", 9);
        ((List<Object>) ((Map<?, ?>) copy.get("node")).get("y")).add(4);
        ((List<Object>) copy.get("array")).clear();
        assertEquals(Map.of("x", 1), inner);
        assertEquals(List.of(2), ((ConfigNode) original.get("node")).getList("y"));
        assertEquals(List.of(3), Json.unwrap(original.get("array")));
        assertNull(Json.deepCopy(null));
    }

    @Test
    void unwrapsOneLayer() {
        final ConfigNode node = ConfigNode.create();
        assertSame(node, Json.unwrap(new LogEvent(node)));
        assertSame(node.map, Json.unwrap(node));
        assertEquals("plain", Json.unwrap("plain"));
    }
}
