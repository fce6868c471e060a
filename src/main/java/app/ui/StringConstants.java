/*
 * Rebuilds its public strings by XORing packed long arrays with a key, trimming the unpacked bytes
 * to a fixed length and reading them through the platform default charset. shortText and
 * decodedText come from field initializers and the other three from the static block. decodedText
 * alone goes through the unguarded unpackBytes helper. The other decoders check the public static
 * probe field inside nested loops; with probe at 0, every guard passes on the first try and each
 * method reaches its return.
 */
package app.ui;

import java.util.Arrays;

/**
 * Holds five strings built once during class initialization from packed long constants. Only probe
 * can change after the static initializer finishes.
 */
public final class StringConstants {

    /**
     * Declared without an initializer, so the static block must assign longText, mediumText and
     * secondLongText exactly once before class initialization ends.
     */
    public static final String longText;
    public static final String mediumText;
    /**
     * Initializers and the static block run in textual order, so decodeShortText runs before
     * probe's own initializer; it reads probe's default of 0, which equals the explicit value.
     */
    public static final String shortText = decodeShortText();
    // Guard value checked by the decoding loops.
    public static int probe = 0;
    public static final String secondLongText;
    /**
     * Computed before the static block runs, so decodedText is set before mediumText, longText and
     * secondLongText.
     */
    public static final String decodedText = decodeConstant();

    static {
        // These three calls do not depend on each other: each decoder reads only its own constants
        // and probe.
        mediumText = decodeMediumText();
        longText = decodeLongText();
        secondLongText = decodeSecondLongText();
    }

    /**
     * Fills a two-long array, XOR-unpacks it to 16 bytes, keeps the first 14 and returns them as a
     * string. Guards compare probe with 0, -1, -2 and -3; only when all of them pass does control
     * reach the return. A caught VirtualMachineError is printed and control loops back.
     */
    private static String decodeSecondLongText() {
        while (true) {
            long[] parts = new long[2];
            while (true) {
                int idx = 0;
                while (true) {
                    try {
                        parts[idx] = -8885570320757834659L;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        continue;
                    }
                    try {
                        if ((probe + 1) != 0) {
                            idx = 1;
                            if ((probe + 2) != 0) {
                                parts[idx] = -1883628551694606248L;
                                if ((probe + 3) != 0) {
                                    // Two longs give 2 * 8 = 16 bytes from decodeBytes; the copy
                                    // below cuts them to 14.
                                    byte[] bytes = decodeBytes(parts, -1883503367765438931L);
                                    while (true) {
                                        try {
                                            // Arrays.copyOf keeps the first 14 bytes; with probe
                                            // at 0, the loop leaves after one pass.
                                            bytes = Arrays.copyOf(bytes, 14);
                                            if (probe == 0) {
                                                break;
                                            }
                                        } catch (VirtualMachineError e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                    }
                                    return new String(bytes, 0, bytes.length);
                                }
                            }
                        }
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same scheme with other constants, cutting 16 unpacked bytes to 11. A nonzero probe
     * breaks out at the check after parts[1], so the middle loop allocates a fresh array and
     * starts over.
     */
    private static String decodeShortText() {
        while (true) {
            while (true) {
                long[] parts = new long[2];
                while (true) {
                    try {
                        parts[0] = -528629031329505029L;
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        continue;
                    }
                    try {
                        if ((probe + 1) != 0) {
                            try {
                                if ((probe + 2) != 0) {
                                    parts[1] = -8445795463461964566L;
                                    if (probe != 0) {
                                        break;
                                    }
                                    try {
                                        if ((probe + 3) != 0) {
                                            byte[] bytes = decodeBytes(parts, -8445795463461203317L);
                                            while (true) {
                                                try {
                                                    bytes = Arrays.copyOf(bytes, 11);
                                                    if (probe == 0) {
                                                        break;
                                                    }
                                                } catch (VirtualMachineError e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            return new String(bytes, 0, bytes.length);
                                        }
                                    } catch (VirtualMachineError e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }
                            } catch (VirtualMachineError e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Allocates the array once, outside the loops, and cuts the 16 unpacked bytes to 12. A nonzero
     * probe sends control back to refill the slots, and a VirtualMachineError while decoding
     * breaks back to the loop that refills the array before decoding again.
     */
    private static String decodeMediumText() {
        long[] parts = new long[2];
        while (true) {
            while (true) {
                int idx = 0;
                while (true) {
                    try {
                        parts[idx] = -1119918063936267257L;
                        if (probe != 0)
                            continue;
                        idx = 1;
                        if ((probe + 1) == 0)
                            continue;
                        parts[idx] = -7846902194751337125L;
                        if (probe != 0)
                            continue;
                    } catch (InternalError e) {
                        e.printStackTrace();
                        continue;
                    }
                    while (true) {
                        try {
                            byte[] bytes = decodeBytes(parts, -7846902195080696791L);
                            bytes = Arrays.copyOf(bytes, 12);
                            return new String(bytes, 0, bytes.length);
                        } catch (VirtualMachineError e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The first inner loop stores parts[0] and exits once the store succeeds with probe at 0. The
     * next loop stores parts[1] and breaks out unless probe is -1 or -2. Decoding then yields 16
     * bytes, cut to 14, and repeats after any caught VirtualMachineError.
     */
    private static String decodeLongText() {
        long[] parts = new long[2];
        while (true) {
            while (true) {
                int idx = 0;
                while (true) {
                    while (true) {
                        try {
                            parts[idx] = 5183727251498209330L;
                            if (probe != 0)
                                continue;
                        } catch (InternalError e) {
                            e.printStackTrace();
                            continue;
                        }
                        break;
                    }
                    idx = 1;
                    if ((probe + 1) != 0) {
                        parts[idx] = 2791195382172617751L;
                        if (probe != 0)
                            continue;
                        if ((probe + 2) != 0) {
                            break;
                        }
                    }
                }
                while (true) {
                    try {
                        byte[] bytes = decodeBytes(parts, 2791144403735896674L);
                        bytes = Arrays.copyOf(bytes, 14);
                        return new String(bytes, 0, bytes.length);
                    } catch (VirtualMachineError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Unpacks each long, XORed with the key, into eight little-endian bytes.
    private static byte[] decodeBytes(long[] parts, long key) {
        // The output holds 8 bytes per long; two longs, for example, give a 16-byte array.
        byte[] bytes = new byte[parts.length * 8];
        int i = 0;
        while (i < parts.length) {
            for (int j = 0; j < 8; j++) {
                int index = i * 8 + j;
                // The key is applied again for every byte. Shifting right by j * 8 and masking
                // with 0xFF picks byte j, so an x of 0x0102 yields 0x02 at offset 0 and 0x01 at
                // offset 1.
                long x = parts[i] ^ key;
                int shift = j * 8;
                bytes[index] = (byte) (0xFFL & (x >> shift));
                if ((probe + 1) == 0)
                    return null;
            }
            i += 1;
            try {
                // Unless probe is -1, the loop moves on to the next long; only after the last long
                // can the full array be returned.
                if ((probe + 1) != 0)
                    continue;
                return null;
            } catch (InternalError e) {
                e.getCause().printStackTrace();
                return null;
            }
        }
        return bytes;
    }

    // XORs each word with the key and spreads it into 8 bytes, lowest byte first
    private static byte[] unpackBytes(long[] words, long key) {
        // Performs the same unpacking as decodeBytes without probe checks; words.length << 3
        // equals words.length * 8.
        final var bytes = new byte[words.length << 3];

        for (var i = 0; i < words.length; i++) {
            for (var j = 0; j < 8; j++) {
                // The arithmetic shift can bring in sign bits, but masking with 0xFF keeps only
                // the low 8 bits, so negative words unpack byte by byte just as positive ones do.
                bytes[i * 8 + j] = (byte) (((words[i] ^ key) >> (j * 8)) & 0xFF);
            }
        }

        return bytes;
    }

    /**
     * Four words unpack to 32 bytes, and the first 26 of them form the string.
     */
    private static String decodeConstant() {
        long[] words = new long[]{-8213520538400097279L, -4593421406358570471L, -4466728052652612068L, -6832931619163249402L};

        long key = -6832931619163273111L;

        byte[] bytes = unpackBytes(words, key);

        byte[] trimmed = Arrays.copyOf(bytes, 26);

        return new String(trimmed, 0, 26);
    }
}
