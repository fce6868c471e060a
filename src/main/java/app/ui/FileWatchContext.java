/*
 * An interface with no methods or constants, usable only as a type.
 */
package app.ui;

public interface FileWatchContext {
}
