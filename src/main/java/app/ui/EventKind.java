/*
 * Holds a single label string, fixed at construction and publicly readable.
 */
package app.ui;

public final class EventKind {
    public final String label;

    public EventKind(String label) {
        this.label = label;
    }
}
