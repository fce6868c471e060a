/*
 * Tests LimitedInputStream, which reads no more than a set limit from a source and tracks its
 * position and remaining count, and EmptyInputStream. The bytes helper builds a source whose byte
 * i holds the value i, so a value read also shows where in the source it came from.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class StreamsTest {
    private static ByteArrayInputStream bytes(int count) {
        final byte[] data = new byte[count];
        // The cast would wrap above 127, but no test here asks for more than 20 bytes.
        for (int i = 0; i < count; i++) {
            data[i] = (byte) i;
        }
        return new ByteArrayInputStream(data);
    }

    @Test
    void limitedStreamStopsAtItsLimit() throws IOException {
        final LimitedInputStream stream = new LimitedInputStream(bytes(20), 10);
        assertEquals(0, stream.read());
        assertEquals(1, stream.position());
        assertEquals(9, stream.remaining());
        // available reports the 9 bytes left under the limit, not the 19 still held by the source.
        assertEquals(9, stream.available());
        assertEquals(10, stream.limit());

        final byte[] buffer = new byte[8];
        // Five bytes go to indexes 1 to 5 and hold the values 1 to 5. Index 0 and indexes 6 and 7
        // keep their initial zero.
        assertEquals(5, stream.read(buffer, 1, 5));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 0, 0}, buffer);
        // At position 6, a skip of 100 is cut to the 4 bytes left before the limit. After that,
        // reads return -1 and a further skip returns 0.
        assertEquals(4, stream.skip(100));
        assertEquals(10, stream.position());
        assertEquals(0, stream.available());
        assertEquals(-1, stream.read());
        assertEquals(-1, stream.read(buffer, 0, 8));
        assertEquals(0, stream.skip(1));

        final LimitedInputStream capped = new LimitedInputStream(bytes(20), 3);
        // A request for 8 bytes under a limit of 3 returns 3, even though the source holds 20.
        assertEquals(3, capped.read(buffer, 0, 8));
        assertEquals(3, capped.position());
    }

    @Test
    void limitedStreamFailsWhenTheDataEndsEarly() throws IOException {
        // With a limit of 5 but only 2 bytes in the source, the third read throws EOFException
        // instead of returning -1, because the limit has not been reached.
        final LimitedInputStream single = new LimitedInputStream(bytes(2), 5);
        single.read();
        single.read();
        assertThrows(EOFException.class, single::read);

        final LimitedInputStream block = new LimitedInputStream(bytes(2), 5);
        assertEquals(2, block.read(new byte[8], 0, 8));
        // The first block read returns the 2 bytes there are. The next one fails with IOException
        // rather than reporting end of stream.
        assertThrows(IOException.class, () -> block.read(new byte[8], 0, 8));

        // A negative limit and a null source are each refused when the stream is built.
        assertThrows(IllegalArgumentException.class, () -> new LimitedInputStream(bytes(1), -1));
        assertThrows(NullPointerException.class, () -> new LimitedInputStream(null, 1));
    }

    @Test
    void emptyStreamHoldsNothing() {
        // This test declares no checked exception, so these read methods of EmptyInputStream
        // declare none either.
        final EmptyInputStream stream = new EmptyInputStream();
        assertEquals(-1, stream.read());
        assertEquals(-1, stream.read(new byte[4], 0, 4));
        assertEquals(0, stream.available());
        assertEquals(0, stream.limit());
    }
}
