package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Paints the combo as its text alone, with no background, and a flat arrow.
 */
public final class UnderlinedComboBoxUI extends BasicComboBoxUI {
    @Override
    public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
    }

    @Override
    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        // Painted as unfocused, so the text keeps the combo's colours and no selection fills it.
        super.paintCurrentValue(g, bounds, false);
    }

    @Override
    protected JButton createArrowButton() {
        final Color none = new Color(0, 0, 0, 0);
        final JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, none, none, comboBox.getForeground(), none);
        button.setBorder(new EmptyBorder(0, 0, 0, 0));
        button.setOpaque(false);
        return button;
    }
}
