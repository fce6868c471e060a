/*
 * Holds a username, password, host and last-refresh timestamp, built either from a ConfigNode or
 * from explicit values. The settings constructor and toSettings use the same four key strings, so
 * a ConfigNode written by toSettings can be read back into an equal object. Every key, label and
 * message string is rebuilt on each call by XORing a long array with a key and turning the leading
 * bytes into a String. isExpired measures the age of the timestamp, and equals and hashCode
 * compare all four fields.
 */
package app.ui;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.NonNull;

@Getter
public final class Credentials {
    private final String host;
    private final long lastRefresh;
    public static int flowState;
    private final String username;
    private final String password;

    /**
     * A null settings argument fails at once with a NullPointerException whose message comes from
     * decodeNullMessage, before any field is read.
     */
    public Credentials(@NonNull ConfigNode settings) {
        if (settings == null) {
            throw new NullPointerException(decodeNullMessage());
        }
        // Each lookup key must match the one toSettings writes, otherwise a round trip through a
        // ConfigNode loses that field.
        this.username = settings.getString(decodeUsernameKey());
        this.password = settings.getString(decodePasswordKey());
        this.host = settings.getString(decodeHostKey());
        this.lastRefresh = settings.getLong(decodeLastRefreshKey());
    }

    public Credentials(String username, String password, String host, long lastRefresh) {
        this.username = username;
        this.password = password;
        this.host = host;
        this.lastRefresh = lastRefresh;
    }

    // XORs every long with the key and writes its bytes little-endian
    private static byte[] longsToBytes(long[] longs, long key) {
        // Output length is always eight bytes per long; for example a one-long array with key 0
        // and value 65 gives byte 65 followed by seven zero bytes, since the low byte comes first.
        byte[] bytes = new byte[longs.length * 8];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((longs[i] ^ key) >> (j * 8) & 0xFF);
            }
        }
        return bytes;
    }

    // True once more than 24 hours have passed since the last refresh
    public boolean isExpired() {
        // The comparison is strict, so an age of exactly 86,400,000 ms is not yet expired; a
        // lastRefresh in the future gives a negative age and also reports not expired.
        return System.currentTimeMillis() - lastRefresh > TimeUnit.HOURS.toMillis(24L);
    }

    private static String decodeNullMessage() {
        long[] b = new long[]{
                6714570343052021610L, 5794986169527324022L, 6375945234604884773L, 5145263831982099817L, 3751083054020559653L
        };
        // Only the first 37 of the 40 decoded bytes are kept, dropping the padding of the last
        // long; the bytes become text in the platform default charset.
        return new String(Arrays.copyOf(longsToBytes(b, 3751083173536558341L), 37), 0, 37);
    }

    private static String decodeHeader() {
        long[] b = new long[]{
                2076406801001763393L, 2297386381362485351L, 2087092911495994985L, 8338946723161068650L
        };
        return new String(Arrays.copyOf(longsToBytes(b, 8323927087849159948L), 31), 0, 31);
    }

    private static String decodeHostLabel() {
        long[] b = new long[]{
                2343953336982898258L, 6049527446355527978L
        };
        return new String(Arrays.copyOf(longsToBytes(b, 6049460505608988286L), 14), 0, 14);
    }

    private static String decodeHostKey() {
        long[] b = new long[]{
                -7943670929809238595L, -101865272309017673L
        };
        return new String(Arrays.copyOf(longsToBytes(b, -101865272302045476L), 11), 0, 11);
    }

    private static String decodeSuffix() {
        long[] b = new long[]{
                2155479948476734001L
        };
        byte[] bytes = longsToBytes(b, 2155479948476733976L);
        // A single long yields eight bytes, of which only the first becomes the one-character
        // suffix.
        return new String(Arrays.copyOf(bytes, 1), 0, 1);
    }

    @Override
    public String toString() {
        // Labels and values alternate in a fixed order, with the header before username and the
        // suffix closing the text; each label is rebuilt on every call.
        return decodeHeader() +
                username +
                decodePasswordLabel() +
                password +
                decodeHostLabel() +
                host +
                decodeLastRefreshLabel() +
                lastRefresh +
                decodeSuffix();
    }

    private static String decodePasswordLabel() {
        long[] b = new long[]{
                -7752311474304217545L, -2304688733919526577L
        };
        return new String(Arrays.copyOf(longsToBytes(b, -2304676836245066213L), 14), 0, 14);
    }

    private static String decodeLastRefreshLabel() {
        long[] b = new long[]{
                6121169638417789046L, 5108140093564453938L, 2852943763280699447L
        };
        return new String(Arrays.copyOf(longsToBytes(b, 2852943763284578394L), 19), 0, 19);
    }

    private static String decodeUsernameKey() {
        long[] b = new long[]{
                7268562852218059363L, 5322981450667896128L, 52472011521449844L
        };
        return new String(Arrays.copyOf(longsToBytes(b, 52472011521449744L), 17), 0, 17);
    }

    private static String decodePasswordKey() {
        long[] b = new long[]{
                144746852222681194L, 7878566033396713826L
        };
        return new String(Arrays.copyOf(longsToBytes(b, 7878566033403915273L), 11), 0, 11);
    }

    private static String decodeLastRefreshKey() {
        long[] b = new long[]{
                -7475960465559078094L, -4880459978541911255L
        };
        // Unlike the other decoders, all 16 bytes are kept with no truncation, so the whole
        // decoded array forms the key.
        return new String(longsToBytes(b, -3735596297267519936L));
    }

    // Stores the fields under the same keys the settings constructor reads
    public ConfigNode toSettings() {
        // Entries alternate key then value; lastRefresh is passed as a boxed Long.
        return ConfigNode.of(new Object[]{
                decodeUsernameKey(), username,
                decodePasswordKey(), password,
                decodeHostKey(), host,
                decodeLastRefreshKey(), lastRefresh
        });
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Credentials)) return false;
        Credentials other = (Credentials) o;
        // lastRefresh is compared first as a primitive, then each string is compared null-safely,
        // so two null usernames count as equal.
        if (this.getLastRefresh() != other.getLastRefresh()) return false;
        Object this$username = this.getUsername();
        Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        Object this$password = this.getPassword();
        Object other$password = other.getPassword();
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        Object this$host = this.getHost();
        Object other$host = other.getHost();
        if (this$host == null ? other$host != null : !this$host.equals(other$host)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $lastRefresh = this.getLastRefresh();
        // Folding the high 32 bits into the low ones lets both halves of the long affect the hash;
        // with lastRefresh 0 the running result becomes 1*59+0 = 59.
        result = result * PRIME + (int) ($lastRefresh >>> 32 ^ $lastRefresh);
        final Object $username = this.getUsername();
        // A null field adds the constant 43 instead of a hash code, which keeps hashCode
        // consistent with the null-safe equals.
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $password = this.getPassword();
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        final Object $host = this.getHost();
        result = result * PRIME + ($host == null ? 43 : $host.hashCode());
        return result;
    }
}
