/*
 * Turns JSON text from a Reader into plain Java values in one pass with one character of
 * lookahead. parse primes the cursor, then readValue dispatches on the current character to the
 * object, array, string, word or number reader. Each of these returns with the cursor on the first
 * character after what it consumed. The fields current and position are that shared cursor, and
 * position lets each error say where it happened.
 */
package app.ui;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads one JSON value into {@link LinkedHashMap}, {@link ArrayList}, {@link String}, {@link Long}
 * for whole numbers, {@link Double} for the others, {@link Boolean} and null.
 */
public final class JsonParser {
    /**
     * Group 2 is the fraction and group 3 the exponent, and readNumber returns a Long only when
     * both are absent. A leading zero must stand alone, so 01 does not match.
     */
    private static final Pattern number = Pattern.compile("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");

    private final Reader reader;
    // The character under the cursor, -1 at the end, and its index in the text.
    private int current;
    /**
     * Starts at -1 so that the priming advance in parse brings it to 0.
     */
    private long position = -1;

    public JsonParser(Reader reader) {
        this.reader = reader;
    }

    /**
     * Reads the whole text as one value; anything but white space after it is an error.
     */
    public Object parse() throws ArgumentException {
        // Every reader expects the next character to be in current already, so this read must come
        // first.
        advance();
        final Object value = readValue();
        skipWhitespace();
        if (current != -1) {
            throw error("text after the value");
        }
        return value;
    }

    private void advance() {
        try {
            current = reader.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        position++;
    }

    private void skipWhitespace() {
        // Only these four characters count as white space, so any other control character between
        // tokens ends in an error.
        while (current == ' ' || current == '\t' || current == '\n' || current == '\r') {
            advance();
        }
    }

    // Skips white space, then steps past c when it stands there.
    private boolean skipPast(char c) {
        skipWhitespace();
        if (current != c) {
            return false;
        }
        advance();
        return true;
    }

    /**
     * Skips no white space itself, so callers skip it first, as readObject does before the colon.
     */
    private void expect(char c) {
        if (current != c) {
            throw error("expected '" + c + "'");
        }
        advance();
    }

    private ArgumentException error(String what) {
        // For [tru] the cursor stops on the bracket at index 4, which gives expected true at
        // character 4.
        return new ArgumentException(what + (current == -1 ? " at the end" : " at character " + position));
    }

    private Object readValue() {
        skipWhitespace();
        switch (current) {
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
                return readString();
            case 't':
                return readWord("true", Boolean.TRUE);
            case 'f':
                return readWord("false", Boolean.FALSE);
            case 'n':
                return readWord("null", null);
            default:
                // A number must open with a minus or a digit, so +1 and .5 are not values.
                if (current == '-' || current >= '0' && current <= '9') {
                    return readNumber();
                }
                throw error("expected a value");
        }
    }

    private Map<String, Object> readObject() {
        final Map<String, Object> map = new LinkedHashMap<>();
        advance();
        if (skipPast('}')) {
            return map;
        }
        while (true) {
            skipWhitespace();
            // After a comma a closing brace reaches this check too, so a trailing comma is refused
            // with expected a key.
            if (current != '"') {
                throw error("expected a key");
            }
            final String key = readString();
            skipWhitespace();
            expect(':');
            // A repeated key replaces the earlier value but keeps the first key's place in the
            // map's order.
            map.put(key, readValue());
            if (skipPast('}')) {
                return map;
            }
            expect(',');
        }
    }

    private List<Object> readArray() {
        final List<Object> list = new ArrayList<>();
        advance();
        if (skipPast(']')) {
            return list;
        }
        while (true) {
            // After a trailing comma readValue meets the bracket, so [1,] fails with expected a
            // value.
            list.add(readValue());
            if (skipPast(']')) {
                return list;
            }
            expect(',');
        }
    }

    private String readString() {
        final StringBuilder sb = new StringBuilder();
        advance();
        while (current != '"') {
            if (current == -1) {
                throw error("unclosed string");
            }
            if (current == '\\') {
                advance();
                sb.append(readEscape());
            } else {
                sb.append((char) current);
            }
            advance();
        }
        // Consumes the closing quote so the caller sees what follows the string.
        advance();
        return sb.toString();
    }

    // Reads the escape whose letter is under the cursor, leaving the cursor on its last character.
    private char readEscape() {
        switch (current) {
            case '"':
            case '\\':
            case '/':
                return (char) current;
            case 'b':
                return '\b';
            case 'f':
                return '\f';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 't':
                return '\t';
            // Reads exactly four hex digits of either case, four bits each: 00e9 builds 0, 0, 14,
            // then 14 * 16 + 9 = 233. A surrogate pair arrives as two escapes that join up in the
            // builder.
            case 'u':
                int value = 0;
                for (int i = 0; i < 4; i++) {
                    advance();
                    final int digit = Character.digit(current, 16);
                    // Character.digit gives -1 for a non-hex character or for the end of the text,
                    // so 12G4 fails on the G.
                    if (digit < 0) {
                        throw error("bad hex digit");
                    }
                    value = value << 4 | digit;
                }
                return (char) value;
            default:
                throw error("bad escape");
        }
    }

    private Object readNumber() {
        final StringBuilder sb = new StringBuilder();
        // Collects the longest run of number characters and then checks the whole run, so 1-2 is
        // rejected as one bad number rather than split in two.
        while (current == '-' || current == '+' || current == '.' || current == 'e' || current == 'E'
                || current >= '0' && current <= '9') {
            sb.append((char) current);
            advance();
        }
        final var matcher = number.matcher(sb);
        if (!matcher.matches()) {
            throw error("bad number " + sb);
        }
        if (matcher.group(2) == null && matcher.group(3) == null) {
            // For example, 1 gives the Long 1 and -2.5e1 gives the Double -25.0. A whole number
            // outside the long range makes Long.valueOf throw NumberFormatException.
            return Long.valueOf(sb.toString());
        }
        return Double.valueOf(sb.toString());
    }

    private Object readWord(String word, Object value) {
        for (int i = 0; i < word.length(); i++) {
            if (current != word.charAt(i)) {
                throw error("expected " + word);
            }
            advance();
        }
        return value;
    }
}
