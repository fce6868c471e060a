/*
 * Wraps one immutable boolean behind equals, hashCode and toString, all of which depend only on
 * that value. On every call, toString places the flag's text between a prefix and a suffix, each
 * rebuilt from XORed long constants through decodeBytes. A public static probe field feeds guard
 * checks in the decoders and the constructor; at its initial value of 0, each check passes
 * straight through.
 */
package app.ui;

import java.util.Arrays;

public final class TaskResult {

    // Guard value checked by the decoding loops.
    public static int probe = 0;
    /**
     * Set once in the constructor and read only through getFlag.
     */
    private final boolean flag;

    // Unpacks each long, XORed with the key, into eight little-endian bytes.
    private static byte[] decodeBytes(long[] parts, long key) {
        // Unpacks the same way as the StringConstants helper, but the probe check sits in a try
        // after each byte; with probe at -1, the result is null.
        byte[] bytes = new byte[parts.length * 8];
        int i = 0;
        while (i < parts.length) {
            int j = 0;
            while (j < 8) {
                int index = i * 8 + j;
                int shift = j * 8;
                long x = parts[i] ^ key;
                bytes[index] = (byte) (0xFFL & (x >> shift));
                ++j;
                try {
                    if ((probe + 1) == 0)
                        return null;
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return null;
                }
            }
            ++i;
            try {
                if ((probe + 1) != 0)
                    continue;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }
        return bytes;
    }

    /**
     * Two instances are equal exactly when their flags match. A non-TaskResult is unequal, and so
     * is null, because instanceof is false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TaskResult)) {
            return false;
        }
        final TaskResult other = (TaskResult) o;
        return getFlag() == other.getFlag();
    }

    /**
     * Only two hash values exist: 59 + 79 = 138 for true and 59 + 97 = 156 for false, which agrees
     * with equals.
     */
    @Override
    public int hashCode() {
        return 59 + (getFlag() ? 79 : 97);
    }

    /**
     * Both decoders run again on each call; if either returns null, StringBuilder.append writes
     * the text null in its place.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(decodePrefix());
        builder.append(getFlag());
        builder.append(decodeSuffix());
        return builder.toString();
    }

    /**
     * Four longs unpack to 32 bytes, trimmed to 29. parts[0] is set once before the loops, while
     * parts[1] through parts[3] are written again on each pass. A VirtualMachineError during
     * trimming makes the method return null.
     */
    private static String decodePrefix() {
        long[] parts = new long[4];
        parts[0] = -5861876706833093455L;
        while (true) {
            parts[1] = -7735175174440829284L;
            while (true) {
                try {
                    parts[2] = -7081789401926092650L;
                    if (probe == 0)
                        break;
                } catch (InternalError e) {
                    e.printStackTrace();
                }
            }
            try {
                parts[3] = -228545172665883764L;
                if ((probe + 1) != 0) {
                    byte[] bytes = decodeBytes(parts, -228545186215637511L);
                    while (true) {
                        try {
                            bytes = Arrays.copyOf(bytes, 29);
                            if (probe == 0)
                                break;
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    return new String(bytes, 0, bytes.length);
                }
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                continue;
            }
        }
    }

    /**
     * Factory for the false case; its result equals new TaskResult(false) under equals.
     */
    public static TaskResult create() {
        return new TaskResult(false);
    }

    /**
     * One long unpacks to 8 bytes, of which only the first is kept, so the suffix is decoded from
     * a single byte.
     */
    private static String decodeSuffix() {
        long[] parts = new long[1];
        while (true) {
            try {
                parts[0] = -7333043142349601347L;
                if (probe == 0)
                    break;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        }
        byte[] bytes = decodeBytes(parts, -7333043142349601388L);
        while (true) {
            try {
                bytes = Arrays.copyOf(bytes, 1);
                if (probe == 0) {
                    break;
                }
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        }
        return new String(bytes, 0, bytes.length);
    }

    /**
     * The flag is stored before the guard loop, which exits on its first pass unless probe is -1;
     * a VirtualMachineError caught there is rethrown as an IllegalStateException.
     */
    public TaskResult(final boolean flag) {
        this.flag = flag;
        while (true) {
            try {
                if ((probe + 1) != 0)
                    break;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        }
    }

    public boolean getFlag() {
        return flag;
    }
}
