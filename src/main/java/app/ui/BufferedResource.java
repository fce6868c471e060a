package app.ui;

/**
 * Base for components that own a {@link ChunkBuffer}.
 */
public abstract class BufferedResource {

    public static int counter;

    protected ChunkBuffer buffer;

    /**
     * Creates the buffer for this instance.
     */
    public BufferedResource() {
        while (true) {
            this.buffer = new ChunkBuffer(20000L);
            try {
                // While counter is -1 each pass replaces the buffer with a new ChunkBuffer and
                // repeats; any other value keeps the first one.
                if (counter + 1 == 0)
                    continue;
                break;
            } catch (final VirtualMachineError error) {
                error.printStackTrace();
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Releases the underlying chunk buffer.
     */
    public void close() {
        this.buffer.close();
    }
}
