/*
 * Has no members, so it acts purely as a type marker.
 */
package app.ui;

public interface NodeEntry {
}
