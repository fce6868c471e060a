package app.ui;

import java.util.function.Function;

/**
 * A value's text and the function it resolved with.
 */
public record ResolvedValue(String text, Function function) {
}
