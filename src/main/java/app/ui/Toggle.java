/*
 * An empty interface, so any class may implement it without new code.
 */
package app.ui;

public interface Toggle {
}
