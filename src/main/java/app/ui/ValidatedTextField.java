package app.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * A text field which validates its content using a regular expression
 */
public final class ValidatedTextField extends JTextField {

    private void updateStyle() {
        // A forced error shows the warning color even when the text matches.
        if (error || forcedError) {
            this.setForeground(Theme.warmAccent);
        } else {
            this.setForeground(this.isFocusOwner() ? Theme.pureWhite : Theme.slateBlue);
        }
        // The border is built from the current foreground, so it must follow the color choice; the
        // 2-pixel underline then matches the text.
        this.setBorder(new MatteBorder(0, 0, 2, 0, this.getForeground()));
    }

    /**
     * Checks the text against the pattern and refreshes the style
     */
    private void checkContent() {
        // matches() needs the whole text to match; a null pattern counts as valid.
        error = (this.regex != null && !this.regex.matcher(getText()).matches());
        updateStyle();
    }

    /**
     * Refreshes the style of the given field
     */
    public static void refreshOn(ValidatedTextField field) {
        field.updateStyle();
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The caret takes the text color too, so it turns the warning color on error.
        setCaretColor(fg);
    }

    /**
     * Similar to {@link ValidatedTextField#refreshOn(ValidatedTextField)}
     * but for validation
     *
     * @see ValidatedTextField#checkContent()
     */
    public static void validateOn(ValidatedTextField field) {
        field.checkContent();
    }

    /**
     * Allows to override "invalid" state
     *
     * @param forcedError An error flag
     */
    public void setForcedError(boolean forcedError) {
        this.forcedError = forcedError;
        this.updateStyle();
    }

    /**
     * Creates a field with the specified text
     *
     * @param content Initial text
     */
    public ValidatedTextField(String content) {
        super(content);

        setOpaque(false);
        setUI(new BasicTextFieldUI());

        addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                ValidatedTextField.refreshOn(ValidatedTextField.this);
            }

            @Override
            public void focusLost(FocusEvent e) {
                ValidatedTextField.refreshOn(ValidatedTextField.this);
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Only key releases revalidate, so text set through setText keeps its old state
                // until validateOn is called.
                ValidatedTextField.validateOn(ValidatedTextField.this);
            }
        });

        // The pattern is still null here, so the new field starts valid.
        checkContent();
    }

    /**
     * Sets regex to check (if null, always valid)
     *
     * @param regex Regular expression
     */
    public void setPattern(Pattern regex) {
        this.regex = regex;
        if (regex == null) {
            error = false;
            updateStyle();
        } else {
            checkContent();
        }
    }

    /**
     * A state which was forced and overrides the {@link ValidatedTextField#error} one
     */
    private boolean forcedError;
    /**
     * A state of real validation
     */
    private boolean error;

    /**
     * Error "detector"
     */
    private Pattern regex;
}
