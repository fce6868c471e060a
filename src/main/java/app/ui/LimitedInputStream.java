/*
 * Wraps another stream and lets callers read or skip at most limit bytes of it. Consumed bytes are
 * counted in bytesRead, and reads answer -1 once the count reaches the limit, even if the wrapped
 * stream holds more. If the wrapped stream ends before the limit, the read methods throw instead
 * of returning -1, so a short source surfaces as an error rather than a normal end. Reads and
 * skips are capped at remaining(), which limit() and remaining() also expose. Exception messages
 * come from two private helpers that rebuild text from packed long constants through decodeBytes.
 */
package app.ui;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

/** {@link FilterInputStream} wrapper that will not read beyond a given limit. **/
@Deprecated
public final class LimitedInputStream extends FilterInputStream implements Bounded
{
    /**
     * Maximum number of bytes this wrapper hands out; fixed at construction and never negative.
     */
    private final long limit;
    /**
     * Bytes consumed through read and skip so far; starts at 0, and since each read is capped at
     * remaining() it does not pass limit through reads.
     */
    private long bytesRead;

    public LimitedInputStream(@NonNull final InputStream in, final long limit)
    {
        super(in);
        // Checked after super(in) because the call to super must come first; the message is built
        // by decodeBlockOne.
        if (in == null)
        {
            throw new NullPointerException(decodeBlockOne());
        }
        // A negative limit is rejected with no message; a limit of 0 gives a stream that reports
        // end at once.
        if (limit < 0)
        {
            throw new IllegalArgumentException();
        }
        this.limit = limit;
    }

    @Override
    public int available()
    {
        // Reports the bytes still allowed, not what the wrapped stream could deliver without
        // blocking; the min keeps the int cast from overflowing, e.g. 5,000,000,000 remaining is
        // reported as Integer.MAX_VALUE.
        return (int) Math.min(limit - bytesRead, Integer.MAX_VALUE);
    }

    @Override
    public boolean markSupported()
    {
        // No mark/reset support is reported, since bytesRead is not rewound on a reset.
        return false;
    }

    @Override
    public int read() throws IOException
    {
        // At the limit this reports end of stream without touching the wrapped stream.
        if (remaining() < 1)
        {
            return -1;
        }
        int read = in.read();
        // The wrapped stream ended before the limit, which is treated as an error rather than a
        // normal end.
        if (read == -1)
        {
            throw new EOFException(decodeBlockTwo());
        }
        bytesRead++;
        return read;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length)
        throws IOException
    {
        // Only a negative length is checked here; buffer and offset are passed on to the wrapped
        // stream as given.
        if (length < 0)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        long remaining = remaining();
        if (remaining < 1)
        {
            return -1;
        }
        // Asks for no more than remaining, e.g. limit 10 with 8 bytes already read and length 100
        // requests 2 bytes; the min is never above length, so the cast to int cannot overflow.
        int read = in.read(buffer, offset,
                (int) Math.min(length, remaining));
        if (read == -1)
        {
            // Unlike read(), early end is reported here as a plain IOException, with the same
            // message.
            throw new IOException(decodeBlockTwo());
        }
        bytesRead += read;
        return read;
    }

    @Override
    public long limit()
    {
        return limit;
    }

    @Override
    public long remaining()
    {
        // Stays non-negative as long as bytesRead has not passed limit.
        return limit - bytesRead;
    }

    @Override
    public long skip(final long n) throws IOException
    {
        // Skips at most remaining bytes and counts whatever the wrapped stream reports as skipped;
        // at the limit it skips nothing and returns 0.
        final long remaining = remaining();
        if (remaining < 1)
        {
            return 0;
        }
        final long skipped = in.skip(Math.min(n, remaining));
        bytesRead += skipped;
        return skipped;
    }

    public static int guard;

    /** Unpacks each long, XOR'd with the key, into eight little-endian bytes. **/
    private static byte[] decodeBytes(long[] data, long key)
    {
        // Output holds eight bytes per input long; byte j of long i goes to index i*8+j and comes
        // from bits j*8 to j*8+7 of the XORed value, e.g. an XORed value of 0x0102 gives 0x02 then
        // 0x01.
        byte[] out = new byte[8 * data.length];
        for (int i = 0; i < data.length; i++)
            for (int j = 0; j < 8; j++)
            {
                long xored = data[i] ^ key;
                out[i * 8 + j] = (byte) ((xored >> (j * 8)) & 0xFF);
                try
                {
                    if ((guard + 1) != 0)
                    {
                    }
                    else
                        return null;
                }
                catch (InternalError e1)
                {
                    e1.getCause().printStackTrace();
                    try
                    {
                        if (guard != 0)
                            return null;
                    }
                    catch (InternalError e2)
                    {
                        e2.printStackTrace();
                        return null;
                    }
                    try
                    {
                        if ((guard + 1) != 0)
                        {
                        }
                        else
                            return null;
                    }
                    catch (VirtualMachineError e2)
                    {
                        e2.printStackTrace();
                        return null;
                    }
                    try
                    {
                        if ((guard + 1) != 0)
                        {
                        }
                        else
                            return null;
                    }
                    catch (VirtualMachineError e2)
                    {
                        e2.printStackTrace();
                        return null;
                    }
                    try
                    {
                        if ((guard + 1) != 0)
                        {
                        }
                        else
                            return null;
                    }
                    catch (VirtualMachineError e2)
                    {
                        e2.printStackTrace();
                        return null;
                    }
                    try
                    {
                        if (guard == 0)
                            return null;
                    }
                    catch (InternalError e2)
                    {
                        e2.printStackTrace();
                        return null;
                    }
                    continue;
                }
            }
        return out;
    }

    /**
     * Builds the message thrown when the wrapped stream is null.
     */
    private static String decodeBlockOne()
    {
        while (true)
        {
            try
            {
                if ((guard + 1) == 0)
                    continue;
            }
            catch (VirtualMachineError e1)
            {
                e1.printStackTrace();
                return null;
            }
            try
            {
                if (guard != 0)
                    continue;
            }
            catch (InternalError e1)
            {
                e1.printStackTrace();
                return null;
            }
            long k0 = 3707856042376062336L;
            long k1 = 4356877771588853915L;
            long k2 = 2845135268775290308L;
            long k3 = 4498178210249649053L;
            long k4 = 5915991717860608901L;
            byte[] data = decodeBytes(new long[] { k0, k1, k2, k3, k4 },
                    5915991717860609001L);
            // Five longs unpack to 40 bytes; only the first 33 are kept and turned into a String
            // with the platform default charset.
            return new String(Arrays.copyOf(data, 33), 0, 33);
        }
    }

    /**
     * Builds the message thrown when the wrapped stream ends before the limit.
     */
    private static String decodeBlockTwo()
    {
        L1: while (true)
        {
            long r0 = -5063782394433442614L;
            try
            {
                if ((guard + 1) == 0)
                    continue;
            }
            catch (VirtualMachineError e1)
            {
                e1.printStackTrace();
                return null;
            }
            long r1 = -5566589070253622865L;
            L2: while (true)
            {
                long r2 = -4612657253122580255L;
                try
                {
                    if (guard != 0)
                        continue L1;
                }
                catch (InternalError e1)
                {
                    e1.printStackTrace();
                    return null;
                }
                try
                {
                    if (guard != 0)
                        continue L2;
                }
                catch (InternalError e1)
                {
                    e1.printStackTrace();
                    return null;
                }
                try
                {
                    if ((guard + 1) != 0)
                    {
                    }
                    else
                        continue L1;
                }
                catch (VirtualMachineError e1)
                {
                    e1.printStackTrace();
                    return null;
                }
                try
                {
                    if ((guard + 1) != 0)
                    {
                    }
                    else
                        continue L2;
                }
                catch (VirtualMachineError e1)
                {
                    e1.printStackTrace();
                    return null;
                }
                long r3 = -740629126297493254L;
                long r4 = -5499223165497723738L;
                long r5 = -2459914345682112278L;
                byte[] bytes = decodeBytes(
                        new long[] { r0, r1, r2, r3, r4, r5 },
                        -2459914418379910001L);
                // Six longs unpack to 48 bytes; only the first 45 become the message, again
                // decoded with the platform default charset.
                return new String(Arrays.copyOf(bytes, 45), 0, 45);
            }
        }
    }
}
