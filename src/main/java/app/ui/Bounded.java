package app.ui;

/**
 * A source of a bounded number of bytes. Each implementation overrides the one of
 * {@link #position()} and {@link #limit()} that it knows.
 */
public interface Bounded {
    long remaining();

    default long position() {
        return limit() - remaining();
    }

    default long limit() {
        return position() + remaining();
    }
}
