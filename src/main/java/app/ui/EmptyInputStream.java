/*
 * Stands in for a stream that is already at its end: every read returns -1, and skip, available,
 * position and remaining all return zero.
 */
package app.ui;

import java.io.InputStream;

/**
 * InputStream without any data.
 */
@Deprecated
public final class EmptyInputStream extends InputStream implements Bounded {
    /**
     * Returns -1 at once, the InputStream value for end of stream.
     */
    @Override
    public int read() {
        return -1;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public long skip(long n) {
        return 0;
    }

    @Override
    public void close() {
        /* nothing to do */
    }

    /**
     * Returning false tells callers that mark and reset cannot be used here.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read(byte[] bytes) {
        return -1;
    }

    @Override
    public int read(byte[] bytes, int off, int len) {
        return -1;
    }

    @Override
    public long position() {
        return 0;
    }

    @Override
    public long remaining() {
        return 0;
    }
}
