package app.ui;

public final class HexDigit {
    private HexDigit() {
    }

    /**
     * The upper-case hex digit of a value from 0 to 15.
     */
    public static char digit(int value) {
        return Character.toUpperCase(Character.forDigit(value, 16));
    }
}
