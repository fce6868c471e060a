/*
 * Declares no members, so it can serve only as a type to implement.
 */
package app.ui;

public interface Context {
}
