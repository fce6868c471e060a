/*
 * Checks the text built by MessageFormatter's inherited methods and the rule by which
 * FunctionResolver accepts or refuses values. All tests share one Event whose name and kind label
 * must appear in the messages.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class MessagesAndResolversTest {
    private final Event event = new Event("eventName", new EventSource(new EventKind("kindLabel")));

    @Test
    void formatsAnEventWithItsPayloadClass() {
        // The empty anonymous subclass uses only the inherited formatting behaviour.
        final MessageFormatter formatter = new MessageFormatter() { };
        // With payload 42, the class name Integer is added at the end. With a null payload it is
        // left out, and the rest of the text stays the same, so one message is a prefix of the
        // other.
        final String withPayload = formatter.format(event, StringBuilder.class, "instance7", 42);
        final String without = formatter.format(event, StringBuilder.class, "instance7", null);
        for (String part : List.of("StringBuilder", "eventName", "kindLabel", "instance7")) {
            assertTrue(without.contains(part), part);
        }
        assertFalse(without.contains("Integer"));
        assertTrue(withPayload.startsWith(without));
        assertTrue(withPayload.endsWith("Integer"));
    }

    @Test
    void formatsAnEventWithItsValues() {
        final String message = new MessageFormatter() { }
                .formatCollection(event, StringBuilder.class, "instance7", 42, List.of("first", "second"));
        for (String part : List.of("eventName", "kindLabel", "instance7", List.of("first", "second").toString())) {
            assertTrue(message.contains(part), part);
        }
    }

    @Test
    void resolvesAllButEventsListsAndMaps() {
        final Function<Object, Object> function = Function.identity();
        // The resolver is built with two LogEvents, Object.class and the identity function, and
        // the last check below expects that same function instance back.
        final FunctionResolver resolver = new FunctionResolver(new LogEvent("owner"), Object.class,
                new LogEvent("service"), function);
        assertTrue(resolver.accepts("text"));
        assertTrue(resolver.accepts(12));
        // A LogEvent, a List and a Map are each refused: accepts returns false and resolve returns
        // null instead of throwing.
        for (Object refused : List.of(new LogEvent(1), List.of(1), Map.of(1, 2))) {
            assertFalse(resolver.accepts(refused));
            assertNull(resolver.resolve(refused));
        }
        // An accepted value resolves to its text form, so 12 becomes "12".
        final ResolvedValue value = resolver.resolve(12);
        assertEquals("12", value.text());
        assertSame(function, value.function());
        // Unlike a refused value, null is not answered with null but throws NullPointerException.
        assertThrows(NullPointerException.class, () -> resolver.resolve(null));
    }
}
