package app.ui;

import java.util.Arrays;

public final class StringConstants2 {
    /**
     * Computed once at class initialization, before any other use of the class.
     */
    public static final String decodedText = decodeConstant();

    // XORs each word with the key and spreads it into 8 bytes, lowest byte first
    private static byte[] unpackBytes(long[] words, long key) {
        final var bytes = new byte[words.length << 3];

        for (var i = 0; i < words.length; i++) {
            for (var j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) (((words[i] ^ key) >> (j * 8)) & 0xFF);
            }
        }

        return bytes;
    }

    private static String decodeConstant() {
        long[] words = new long[]{-8213520538400097279L, -4593421406358570471L, -4466728052652612068L, -6832931619163249402L};

        long key = -6832931619163273111L;

        byte[] bytes = unpackBytes(words, key);

        // Four words unpack to 32 bytes, and only the first 26 are kept.
        byte[] trimmed = Arrays.copyOf(bytes, 26);

        // Decodes with the platform default charset, so any non-ASCII bytes may differ across
        // systems.
        return new String(trimmed, 0, 26);
    }
}
