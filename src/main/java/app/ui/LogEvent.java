package app.ui;

/**
 * A wrapped value, taken off by {@link Json#unwrap(Object)}.
 */
public record LogEvent(Object value) {
}
