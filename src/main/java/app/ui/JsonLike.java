package app.ui;

/**
 * A wrapper around JSON data that can give a plain copy of it.
 */
public interface JsonLike {
    /**
     * The plain {@code Map} or {@code List} copy of this wrapper.
     */
    Object toValue();
}
