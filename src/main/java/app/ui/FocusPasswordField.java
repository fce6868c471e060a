/*
 * Password field that echoes '*', draws no background and has only a two-pixel bottom border. Its
 * text, caret and border are Theme.pureWhite while it owns focus and Theme.slateBlue otherwise,
 * set by its focus listener and once at construction.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

public final class FocusPasswordField extends JPasswordField
{
    public FocusPasswordField()
    {
        setEchoChar('*');
        setOpaque(false);
        setUI(new BasicPasswordFieldUI());
        addFocusListener(new FocusListener()
        {
            @Override
            public void focusLost(final FocusEvent focusEvent)
            {
                refreshBorder(FocusPasswordField.this);
            }

            @Override
            public void focusGained(final FocusEvent focusEvent)
            {
                refreshBorder(FocusPasswordField.this);
            }
        });
        updateBorder();
    }

    public static void refreshBorder(FocusPasswordField field)
    {
        field.updateBorder();
    }

    @Override
    public void setForeground(final Color foreground)
    {
        super.setForeground(foreground);
        // The caret follows the text color, so the focus color change covers both.
        this.setCaretColor(foreground);
    }

    private void updateBorder()
    {
        this.setForeground((this.isFocusOwner() ? Theme.pureWhite
                : Theme.slateBlue));
        // Reads the color just set, so the border always matches the text.
        this.setBorder(new MatteBorder(0, 0, 2, 0, this.getForeground()));
    }
}
