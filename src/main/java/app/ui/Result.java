/*
 * Holds either a success, made of headers, a request and a value, or a failure, made of headers
 * and an IOException; exactly one of value and exception is non-null. Callers read the fields
 * through the generated getters, or call unwrap to get the value or have the stored exception
 * rethrown. Each constructor rejects null arguments with a NullPointerException whose message
 * comes from one of the private message builders.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;

@Getter
public final class Result<T> {
    private final Map<String, String> headers;
    private final ConfigNode request;
    private final IOException exception;
    private final T value;

    /**
     * A failure result rethrows the same stored exception instance; a success result returns its
     * non-null value.
     */
    public T unwrap() throws IOException {
        if (exception != null) {
            throw exception;
        }

        return value;
    }

    public Result(@NonNull final Map<String, String> headers, @NonNull final ConfigNode request,
                  @NonNull final T value) {
        if (headers == null) {
            throw new NullPointerException(nullHeadersMessage());
        }
        if (request == null) {
            throw new NullPointerException(nullRequestMessage());
        }
        if (value == null) {
            throw new NullPointerException(nullValueMessage());
        }
        this.headers = headers;
        this.request = request;
        this.value = value;
        this.exception = null;
    }

    /**
     * Failure form; request and value are both left null.
     */
    public Result(@NonNull final Map<String, String> headers, @NonNull final IOException exception) {
        if (headers == null) {
            throw new NullPointerException(nullHeadersMessage());
        }
        if (exception == null) {
            throw new NullPointerException(nullExceptionMessage());
        }
        this.headers = headers;
        this.request = null;
        this.value = null;
        this.exception = exception;
    }

    // XORs each word with the key and spreads it into 8 bytes, lowest byte first
    private static byte[] unpackBytes(long[] words, long key) {
        // Each word yields eight bytes, so five words give a 40-byte array.
        final var bytes = new byte[words.length << 3];

        for (var i = 0; i < words.length; i++) {
            for (var j = 0; j < 8; j++) {
                // Byte j is taken from bits j*8 to j*8+7 of the word XOR key; for example, a
                // result of 0x0102 gives bytes 0x02, 0x01 and then six zero bytes.
                bytes[i * 8 + j] = (byte) (((words[i] ^ key) >> (j * 8)) & 0xFF);
            }
        }

        return bytes;
    }

    private static String nullHeadersMessage() {
        long[] words = new long[]{4495592411381292305L, 8084102342007836189L, 4502623465628025119L, 8084127580392905234L, 2166482499391832837L};

        // Only the first 35 of the 40 unpacked bytes are kept; the message builders below differ
        // only in their words, key and kept length.
        byte[] trimmed = Arrays.copyOf(unpackBytes(words, 2166482499389468528L), 35);

        // The bytes are decoded with the platform default charset.
        return new String(trimmed, 0, 35);
    }

    private static String nullExceptionMessage() {
        long[] words = new long[]{-7939167490618753736L, -4404753385865747843L, -8153982460665077709L, -4411240199425495683L, -2109011422237623757L};

        byte[] trimmed = Arrays.copyOf(unpackBytes(words, -2109011420562288803L), 36);

        return new String(trimmed, 0, 36);
    }

    private static String nullRequestMessage() {
        long[] words = new long[]{8474455779669435816L, 8906536369379338746L, 9134796075194967231L, 3502757814909856943L, 1190167168229110707L};

        byte[] trimmed = Arrays.copyOf(unpackBytes(words, 1218292756833665242L), 39);

        return new String(trimmed, 0, 39);
    }

    private static String nullValueMessage() {
        long[] words = new long[]{7742546625809381777L, 2675138622688229784L, 7740571168467154586L, 2675163927679364503L, 5404429512754361472L};

        byte[] trimmed = Arrays.copyOf(unpackBytes(words, 5404429512751454453L), 35);

        return new String(trimmed, 0, 35);
    }
}
