/*
 * Declares nothing, so implementing it adds no obligations to a class.
 */
package app.ui;

public interface Request {
}
