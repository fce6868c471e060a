/*
 * Checks that a Result holds either a value, together with a map and a ConfigNode, or an
 * IOException. unwrap must return that value or rethrow that exact exception. Both constructors
 * must reject nulls, and TaskResult equality, hash and text must follow its boolean flag.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResultTest {
    @Test
    void successUnwrapsToItsValueAndFailureThrowsItsException() throws IOException {
        assertEquals("value", new Result<>(Map.of(), ConfigNode.create(), "value").unwrap());
        final IOException failure = new IOException("down");
        final Result<String> result = new Result<>(Map.of(), failure);
        // assertSame proves that unwrap throws the stored exception itself, not a wrapped copy.
        assertSame(failure, assertThrows(IOException.class, result::unwrap));
    }

    @Test
    void nullArgumentsAreRefused() {
        // Each argument of the three-argument constructor and each argument of the two-argument
        // one is refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> new Result<>(null, ConfigNode.create(), "value"));
        assertThrows(NullPointerException.class, () -> new Result<>(Map.of(), null, "value"));
        assertThrows(NullPointerException.class, () -> new Result<>(Map.of(), ConfigNode.create(), null));
        assertThrows(NullPointerException.class, () -> new Result<String>(null, new IOException()));
        // The cast fixes which two-argument overload receives the null.
        assertThrows(NullPointerException.class, () -> new Result<String>(Map.of(), (IOException) null));
    }

    @Test
    void taskResultsCompareByTheirFlag() {
        // create gives a flag of false, so it equals new TaskResult(false).
        assertFalse(TaskResult.create().getFlag());
        assertEquals(TaskResult.create(), new TaskResult(false));
        assertEquals(new TaskResult(true), new TaskResult(true));
        assertEquals(new TaskResult(true).hashCode(), new TaskResult(true).hashCode());
        assertNotEquals(new TaskResult(true), new TaskResult(false));
        assertTrue(new TaskResult(true).toString().contains("true"));
        assertTrue(new TaskResult(false).toString().contains("false"));
    }
}
