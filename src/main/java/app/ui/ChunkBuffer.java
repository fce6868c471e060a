package app.ui;

/**
 * A buffer of a fixed size, held until {@link #close()} releases it.
 */
public final class ChunkBuffer {
    private byte[] data;

    public ChunkBuffer(long size) {
        data = new byte[Math.toIntExact(size)];
    }

    public void close() {
        data = null;
    }
}
