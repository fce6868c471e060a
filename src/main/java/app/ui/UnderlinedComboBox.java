/*
 * Combo box drawn as a transparent field with a highlighted foreground and a single bottom
 * underline, its painting delegated to UnderlinedComboBoxUI.
 */
package app.ui;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.border.MatteBorder;

public final class UnderlinedComboBox<E> extends JComboBox<E> {
    public UnderlinedComboBox() {
        super();
        this.setForeground(Theme.highlightWhite);
        // A fully transparent colour together with setOpaque(false) lets the parent background
        // show through.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setOpaque(false);

        // MatteBorder takes top, left, bottom and right widths, so only a 2-pixel bottom line is
        // drawn.
        this.setBorder(new MatteBorder(0, 0, 2, 0, Theme.borderGray));

        this.setUI(new UnderlinedComboBoxUI());
    }
}
