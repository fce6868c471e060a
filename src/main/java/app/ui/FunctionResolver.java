/*
 * Turns plain values into a ResolvedValue that pairs the value's string form with the function
 * given at construction, and refuses log events, lists and maps. accepts and resolve apply the
 * same three-type exclusion, so resolve returns null for exactly the inputs accepts turns down.
 * isCacheable reports true to the base class. A null input raises a NullPointerException whose
 * message is rebuilt at call time by decodeMessage through unpackBytes.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

/**
 * {@link BaseResolver} that accepts any value other than a {@link LogEvent}, {@link List} or {@link Map}
 * and resolves it to its string form paired with the given function.
 **/
public class FunctionResolver extends BaseResolver {
    private final LogEvent owner;
    private final Function function;

    public FunctionResolver(LogEvent logEvent, Class javaType, LogEvent service, Function function) {
        super(javaType, service);
        this.owner = logEvent;
        this.function = function;
    }

    @Override
    protected boolean accepts(Object o) {
        // For example, a String or Integer passes this test, while an ArrayList or a HashMap does
        // not.
        return !(o instanceof LogEvent || o instanceof List || o instanceof Map);
    }

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    @Nullable
    protected ResolvedValue resolve(@NonNull Object input) {
        if (input == null) {
            throw new NullPointerException(decodeMessage());
        }
        if (input instanceof LogEvent) {
            return null;
        }
        if (input instanceof List) {
            return null;
        }
        if (input instanceof Map) {
            return null;
        }

        return new ResolvedValue(input.toString(), function);
    }

    private static String decodeMessage() {
        long[] data = new long[5];
        data[0] = 4230774725308672300L;
        data[1] = 7618962730253575546L;
        data[2] = 2716776929532012340L;
        data[3] = 7614727664831588986L;
        data[4] = 5323144084346993972L;
        // The five longs unpack to 40 bytes, and only the first 36 become the message.
        byte[] bytes = unpackBytes(data, 5323144082671077466L);
        return new String(Arrays.copyOf(bytes, 36), 0, 36);
    }

    /**
     * Each long is XORed with the key, and its eight bytes are written lowest byte first, so
     * packed[i] fills bytes[i*8] through bytes[i*8+7].
     */
    private static byte[] unpackBytes(long[] packed, long key) {
        byte[] bytes = new byte[packed.length * 8];
        for (int i = 0; i < packed.length; ++i) {
            for (int j = 0; j < 8; ++j) {
                long unpacked = packed[i] ^ key;
                bytes[i * 8 + j] = (byte) ((unpacked >> (j * 8)) & 0xFF);
            }
        }
        return bytes;
    }
}
