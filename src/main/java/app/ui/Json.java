/*
 * Converts between JSON text and in-memory maps and lists. Parsing hands a reader, or a stream
 * decoded with a given charset, to JsonParser and wraps the top-level Map or List as a ConfigNode
 * or JsonArray. Writing walks a value recursively, unwrapping those wrappers at every level, and
 * appends JSON to any Appendable: compact when indentation is -1, otherwise pretty-printed with
 * one indent unit per nesting depth. String escaping is shared through escapeTo, and several
 * literal and exception texts are rebuilt at run time from packed long constants by unpackBytes.
 * The public static fields unicodeLetters and guardCounter are mutable state shared by every
 * caller.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only utility; the private constructor below blocks instances, so every member is used
 * through the class.
 */
@Deprecated
public final class Json {

    /**
     * Built once at class initialisation; appendIndent appends it once per depth level, so depth 3
     * yields three copies.
     */
    private static final String indent = indentString();
    public static boolean unicodeLetters = false;

    /**
     * Unpacks one long into eight bytes, keeps only the first and decodes it with the platform
     * default charset, since new String(byte[], int, int) uses that charset.
     */
    private static String indentString() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(new long[] { -7813817117659629296L }, -7813817117659629287L),
                1);
        return new String(bytes, 0, 1);
    }
    private Json() {
        // prevent instantiation
    }

    /**
     * Public aliases for the shared empty ConfigNode and JsonArray constants, so callers need not
     * refer to those classes directly.
     */
    public static final ConfigNode emptyObject = ConfigNode.EMPTY;

    public static final JsonArray emptyArray = JsonArray.EMPTY;

    /**
     * JsonLike values delegate to toValue; maps and lists get fresh containers whose values are
     * copied recursively, while keys, strings, numbers, booleans and null are returned as the same
     * objects. A LinkedHashMap keeps its insertion order, but any other Map, such as a TreeMap,
     * becomes a HashMap and loses its ordering; a LinkedList stays a LinkedList and every other
     * List becomes an ArrayList. Example: a TreeMap {b=1, a=[2]} gives a HashMap whose "a" value
     * is a new ArrayList [2].
     */
    public static Object deepCopy(Object value) {
        if (value instanceof JsonLike) {
            return ((JsonLike) value).toValue();
        } else if (value instanceof Map) {
            if (value instanceof LinkedHashMap<?, ?>) {
                //noinspection unchecked
                value = new LinkedHashMap<Object, Object>((Map<Object, Object>) value);
            } else {
                //noinspection unchecked
                value = new HashMap<Object, Object>((Map<Object, Object>) value);
            }
            ((Map<Object, Object>) value).replaceAll((k, v) -> deepCopy(v));
            return value;
        } else if (value instanceof List) {
            if (value instanceof LinkedList<?>) {
                value = new LinkedList<>((List<?>) value);
            } else {
                value = new ArrayList<>((List<?>) value);
            }
            //noinspection unchecked
            ((List<Object>) value).replaceAll(Json::deepCopy);
        }
        return value;
    }

    /**
     * Read by the loops in parse, appendNewline, appendIndent and escape; each of those loops runs
     * its body once and exits only when it reads 0, and none of them changes the value.
     */
    public static int guardCounter = 0;

    // each long is XORed with the key and split into eight little-endian bytes
    private static byte[] unpackBytes(long[] words, long key) {
        // Eight bytes per long; because * and >> bind tighter than &, byte i*8+j is bits j*8 to
        // j*8+7 of words[i]^key, and the 0xff mask drops sign bits from the arithmetic shift.
        // Example: if words[0]^key ends in 0x0102, bytes[0] is 0x02 and bytes[1] is 0x01.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    /**
     * The explicit null check throws NullPointerException with a fixed message. wrap accepts only
     * a Map or a List, so a document whose top level is a scalar or null ends in
     * IllegalStateException. The reader is not closed here.
     */
    public static Object parse(
            @NonNull Reader reader
    )
            throws ArgumentException {
        if (reader == null)
            throw new NullPointerException(nullReaderMessage());

        Object result = new JsonParser(reader).parse();
        // With guardCounter at 0, wrap runs exactly once on the parsed result.
        while (true) {
            result = wrap(result);
            if (guardCounter == 0) {
                break;
            }
        }

        return result;

    }

    /**
     * Decodes the bytes with the caller's charset and delegates to the Reader overload; neither
     * the stream nor the InputStreamReader is closed here.
     */
    public static Object parse(
            @NonNull InputStream inputStream, @NonNull Charset charset
    )
            throws ArgumentException {
        if (inputStream == null)
            throw new NullPointerException(nullStreamMessage());
        if (charset == null)
            throw new NullPointerException(nullCharsetMessage());

        return parse(new InputStreamReader(inputStream, charset));

    }

    /**
     * Any indentation other than -1 gets a newline, so compact output has no line breaks at all.
     */
    private static void appendNewline(Appendable sb, int indentation) throws IOException {
        if (indentation != -1) {
            while (true) {
                sb.append('\n');
                if (guardCounter == 0) {
                    break;
                }
            }
        }
    }

    /**
     * Appends nothing for 0 or -1 because the loop condition fails at once; depth 2 appends indent
     * twice.
     */
    private static void appendIndent(Appendable sb, int indentation) throws IOException {
        for (int count = 0; count < indentation; count++) {
            while (true) {
                sb.append(indent);
                if (guardCounter == 0) {
                    break;
                }
            }
        }
    }

    /**
     * Child depth: 2 becomes 3, while -1 stays -1, so compact mode carries through every recursive
     * write call.
     */
    private static int nextIndent(int indentation) {
        return indentation != -1 ? indentation + 1 : -1;
    }

    /**
     * unwrap runs first, so ConfigNode, JsonArray and LogEvent values are written as their
     * underlying data. Types are checked in the order Map, List, String, Number, Boolean, null;
     * anything else throws IllegalArgumentException naming its class. Text appended before an
     * exception stays in sb.
     */
    public static void write(
            @Nullable Object value,
            Appendable sb,
            int indentation
    ) throws IOException {
        value = unwrap(value);
        if (value instanceof Map) {
            @SuppressWarnings("unchecked") Map<Object, Object> map = (Map<Object, Object>) value;
            int size = map.size();
            // An empty map prints emptyObjectText with no newline or indent in either mode.
            if (size == 0) {
                sb.append(emptyObjectText());
            } else {
                sb.append('{');
                // Compact mode, and pretty mode with several entries, use the general layout;
                // pretty mode with exactly one entry goes to the else branch, which can keep a
                // scalar value on one line.
                if (indentation == -1 || size != 1) {
                    appendNewline(sb, indentation);
                    // sep counts the entries written so far; a comma follows every entry except
                    // the one whose count equals the key-set size.
                    int sep = 0;
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        Object k = entry.getKey();
                        if (k instanceof String) {
                            String key = (String) k;
                            appendIndent(sb, nextIndent(indentation));
                            sb.append('"').append(escape(key)).append('"')
                                    .append(':');
                            if (indentation != -1) {
                                sb.append(' ');
                            }
                            write(entry.getValue(), sb, nextIndent(indentation));
                            sep++;
                            if (sep != map.keySet().size()) {
                                sb.append(',');
                            }
                            appendNewline(sb, indentation);
                            continue;
                        }
                        // Reached only for a non-String key; '{' and any earlier entries have
                        // already been appended to sb.
                        throw new IllegalArgumentException(nonStringKeyMessage());
                    }
                    // The closing brace sits at the parent's depth: entries of a depth-1 object
                    // get two indents, the brace gets one.
                    appendIndent(sb, indentation);
                    sb.append('}');
                } else {
                    // Single entry in pretty mode: a String, Number, Boolean or null value is
                    // written inline with no newline or indent. For example, {"a": 1} at depth 0
                    // gives '{', "a" in quotes, keyValueSeparator, 1 and '}'.
                    Map.Entry<Object, Object> firstEntry = map.entrySet().iterator().next();
                    Object k = firstEntry.getKey();
                    if (k instanceof String) {
                        String key = (String) k;
                        Object v = firstEntry.getValue();

                        if (
                                v instanceof String || v instanceof Number || v instanceof Boolean
                                        || v == null
                        ) {
                            sb.append('"').append(escape(key)).append('"')
                                    .append(keyValueSeparator());
                            write(v, sb, nextIndent(indentation));
                            sb.append('}');
                            return;
                        }

                    } else {

                        throw new IllegalArgumentException(nonStringKeyMessage());
                    }
                    // A map or list value falls through to the same layout the general path uses.
                    appendNewline(sb, indentation);
                    int sep = 0;
                    for (Map.Entry<Object, Object> entry : map.entrySet()) {
                        Object k2 = entry.getKey();
                        if (k2 instanceof String) {
                            String key = (String) k2;
                            appendIndent(sb, nextIndent(indentation));
                            sb.append('"').append(escape(key)).append('"')
                                    .append(':');
                            if (indentation != -1) {
                                sb.append(' ');
                            }
                            write(entry.getValue(), sb, nextIndent(indentation));
                            sep++;
                            if (sep != map.keySet().size()) {
                                sb.append(',');
                            }
                            appendNewline(sb, indentation);
                            continue;
                        }
                        throw new IllegalArgumentException(nonStringKeyMessage());
                    }
                    appendIndent(sb, indentation);
                    sb.append('}');
                }

            }
        } else if (value instanceof List) {
            // Empty lists print emptyArrayText; otherwise each element goes one depth deeper, with
            // a comma after all but the last, and the closing bracket returns to the current
            // depth.
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) value;
            if (list.isEmpty()) {
                sb.append(emptyArrayText());
            } else {
                sb.append('[');
                appendNewline(sb, indentation);
                int sep = 0;
                for (Object v : list) {
                    appendIndent(sb, nextIndent(indentation));
                    write(v, sb, nextIndent(indentation));
                    sep++;
                    if (sep != list.size()) {
                        sb.append(',');
                    }
                    appendNewline(sb, indentation);
                }
                appendIndent(sb, indentation);
                sb.append(']');
            }
        } else if (value instanceof String) {
            // The value is escaped straight into sb, while map keys go through escape and an
            // intermediate String.
            sb.append('"');
            escapeTo((String) value, sb);
            sb.append('"');
        } else if (value instanceof Number) {
            Number num = (Number) value;
            // Integer, Short and Byte print through int, Long prints through long, and every other
            // Number goes through doubleValue. So 0.1f prints as 0.10000000149011612, 1e10 prints
            // as 1.0E10, and a BigInteger too large for a double becomes Infinity and is rejected
            // below.
            if (num instanceof Integer || num instanceof Short || num instanceof Byte) {
                sb.append(Integer.toString(num.intValue()));
                return;
            } else if (num instanceof Long) {
                sb.append(Long.toString(num.longValue()));
            } else {
                double v = num.doubleValue();
                // NaN and the infinities are rejected because JSON has no literal for them.
                if (Double.isNaN(v) || Double.isInfinite(v)) {
                    throw new IllegalArgumentException(nonFiniteNumberMessage());
                }
                sb.append(Double.toString(v));
                return;
            }
        } else if (value != null) {
            // Booleans print as true or false through toString.
            if (value instanceof Boolean) {
                sb.append(value.toString());
                return;
            }
            throw new IllegalArgumentException(unsupportedTypeMessage() + value.getClass());
        } else {
            // Only a null value reaches this branch, after every type check has failed.
            sb.append(nullText());
        }

    }

    /**
     * Works per UTF-16 char: the quote, the backslash and six control characters get two-character
     * escapes, and any other char below a space or above 0x7f becomes unicodeEscapePrefix plus
     * four hex digits, high nibble first. 0x7f itself is copied raw. Example: é (0x00E9) gives the
     * prefix and the digits for nibbles 0, 0, 14, 9. A surrogate pair is not alphabetic, so it
     * becomes two separate escapes.
     */
    public static void escapeTo(@NonNull String s, @NonNull Appendable sb) throws IOException {
        if (s == null)
            throw new NullPointerException(nullStringMessage());
        if (sb == null)
            throw new NullPointerException(nullAppendableMessage());

        int len = s.length();
        for (int i = 0; i < len; i++) {
            final char c = s.charAt(i);
            // ASCII letters would be copied raw anyway, so the switch changes only non-ASCII
            // letters; non-letters such as currency signs are still escaped.
            if (unicodeLetters && Character.isAlphabetic(c)) {
                sb.append(c);
            } else {
                switch (c) {
                    case '"':
                        sb.append('\\').append('"');
                        break;
                    case '\\':
                        sb.append('\\').append('\\');
                        break;
                    case '\b':
                        sb.append('\\').append('b');
                        break;
                    case '\f':
                        sb.append('\\').append('f');
                        break;
                    case '\n':
                        sb.append('\\').append('n');
                        break;
                    case '\r':
                        sb.append('\\').append('r');
                        break;
                    case '\t':
                        sb.append('\\').append('t');
                        break;
                    default:
                        // The range check uses the char's numeric value, so the tab and newline
                        // cases above are matched before this default is reached.
                        if (c < ' ' || c > 0x7f) {
                            sb.append(unicodeEscapePrefix())
                                    .append(HexDigit.digit((c & 0xf000) >>> 12))
                                    .append(HexDigit.digit((c & 0x0f00) >>> 8))
                                    .append(HexDigit.digit((c & 0x00f0) >>> 4))
                                    .append(HexDigit.digit(c & 0x000f));
                        } else {
                            sb.append(c);
                        }

                }
            }

        }

    }

    /**
     * Three longs give 24 bytes, and all of them are kept and decoded with the default charset,
     * unlike the helpers below that truncate.
     */
    private static String nonStringKeyMessage() {
        return new String(unpackBytes(
                new long[] { -4032769329649340709L, -2444332313745808714L, -4028836368738345802L },
                -4939924588766605418L
        ));
    }

    /**
     * Five longs give 40 bytes; Arrays.copyOf and the String bounds keep only the first 34,
     * dropping the rest of the last 8-byte block.
     */
    private static String nullAppendableMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            4153079068632762145L,
                            4318072871246643247L,
                            3936898612267392800L,
                            2444575482157680187L,
                            6089640759127137826L
                        },
                        6089640759127126606L
                ),
                34);
        return new String(bytes, 0, 34);
    }

    /**
     * Five longs give 40 bytes, and only the first 33 are kept.
     */
    private static String nullStreamMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            3103626233349394244L,
                            2598583369983511135L,
                            4547874222965968640L,
                            2741009707812946265L,
                            5368127955014754625L
                        },
                        5368127955014754605L
                ),
                33);
        return new String(bytes, 0, 33);
    }

    /**
     * Five longs give 40 bytes, and the first 37 are kept.
     */
    private static String nullReaderMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            1950381693236007567L,
                            1608977788059883406L,
                            2180931449045113309L,
                            96959058787080081L,
                            8228454579572169181L
                        },
                        8228454426493368317L
                ),
                37);
        return new String(bytes, 0, 37);
    }

    /**
     * Used when write meets NaN or an infinity; the first 34 of 40 bytes are kept.
     */
    private static String nonFiniteNumberMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            704303767389777056L,
                            491804697684052941L,
                            614492629682590083L,
                            1065447440556679064L,
                            7469030501784979102L
                        },
                        7469030501785010154L
                ),
                34);
        return new String(bytes, 0, 34);
    }

    /**
     * write appends the offending value's class to this text; the first 35 of 40 bytes are kept.
     */
    private static String unsupportedTypeMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            5797408393529440200L,
                            6872921260668457125L,
                            6591174717369977579L,
                            5143615939574468844L,
                            4473740291100082674L
                        },
                        4473740291102205058L
                ),
                35);
        return new String(bytes, 0, 35);
    }

    /**
     * The first 33 of 40 bytes are kept.
     */
    private static String nullCharsetMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            1452240705368697589L,
                            1956017343781417700L,
                            11370209437300667L,
                            1819220505284344290L,
                            8451643831672986106L
                        },
                        8451643831672986006L
                ),
                33);
        return new String(bytes, 0, 33);
    }

    /**
     * Used by escapeTo's null check; the first 37 of 40 bytes are kept.
     */
    private static String nullStringMessage() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] {
                            5134000444490780988L,
                            5366793392964322620L,
                            4785826081717291887L,
                            6734822279022265635L,
                            3323591885868829551L
                        },
                        3323592042170312015L
                ),
                37);
        return new String(bytes, 0, 37);
    }

    /**
     * Two longs give 16 bytes cut to 13; wrap puts this text in front of the rejected object's
     * string form.
     */
    private static String unsupportedPrefix() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { 182131230386658512L, 2518462366404612068L },
                        2518462228699413907L
                ),
                13);
        return new String(bytes, 0, 13);
    }

    /**
     * A single long gives eight bytes, of which two are kept; write uses this text for an empty
     * map.
     */
    private static String emptyObjectText() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { -7408930881851880156L },
                        -7408930881851854753L
                ),
                2);
        return new String(bytes, 0, 2);
    }

    /**
     * Two of eight bytes are kept; write uses this text for an empty list.
     */
    private static String emptyArrayText() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { -5963637130652928034L },
                        -5963637130652915067L
                ),
                2);
        return new String(bytes, 0, 2);
    }

    /**
     * Two bytes are kept and used only on the single-scalar-entry path of write.
     */
    private static String keyValueSeparator() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { -4430912013877659536L },
                        -4430912013877667766L
                ),
                2);
        return new String(bytes, 0, 2);
    }

    /**
     * Four of eight bytes are kept; write emits this text for null.
     */
    private static String nullText() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { 2720819956234060410L },
                        2720819956572518164L
                ),
                4);
        return new String(bytes, 0, 4);
    }

    /**
     * Two bytes are kept, and escapeTo puts them before each four-digit hex escape.
     */
    private static String unicodeEscapePrefix() {
        byte[] bytes = Arrays.copyOf(
                unpackBytes(
                        new long[] { -1841959565119153179L },
                        -1841959565119131975L
                ),
                2);
        return new String(bytes, 0, 2);
    }
    /**
     * Null and empty strings come back as the same instance. Otherwise the buffer starts at the
     * length plus 32, so a few escapes fit without a resize; StringBuilder's append methods throw
     * no IOException, and the catch only satisfies escapeTo's declared signature.
     */
    @Nullable
    @Contract("null -> null; !null -> !null")
    public static String escape(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        // assume that the string will need a few extra chars
        int initialBufferSize = s.length();
        while (true) {

            initialBufferSize += 32;
            if (guardCounter == 0) {
                break;
            }
        }
        final StringBuilder sb = new StringBuilder(initialBufferSize);
        try {
            escapeTo(s, sb);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * A Map becomes a ConfigNode and a List a JsonArray; any other value, including null, throws
     * IllegalStateException.
     */
    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object wrap(
            Object obj
    ) {

        if (obj instanceof Map) {
            return new ConfigNode((Map) obj);

        } else if (obj instanceof List) {
            return new JsonArray((List) obj);

        }

        throw new IllegalStateException(unsupportedPrefix() + obj);

    }

    /**
     * Removes only one layer, either LogEvent.value(), the ConfigNode map or the JsonArray list;
     * any other value, including null, is returned unchanged. Inner wrappers are handled because
     * write calls this again at each recursion.
     */
    @Nullable
    public static Object unwrap(@Nullable Object obj) {
        if (obj instanceof LogEvent) {
            obj = ((LogEvent) obj).value();
        } else if (obj instanceof ConfigNode) {
            obj = ((ConfigNode) obj).map;
        } else if (obj instanceof JsonArray) {
            obj = ((JsonArray) obj).list;
        }
        return obj;
    }

    /**
     * Pass -1 for compact output or 0 for pretty output from the top level; IOException is
     * wrapped, and the IllegalArgumentException from write propagates unchanged.
     */
    public static String toJson(Object object, int indentation) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            write(object, stringBuilder, indentation);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

        return stringBuilder.toString();
    }
}
