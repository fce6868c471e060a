package app.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * {@link BasicButtonUI} implementation that fills the background when the
 * button is opaque or translucent and paints the icon of {@link HoverIconButton}.
 */
public class ButtonBackgroundUI extends BasicButtonUI {
    public final HoverIconButton button;

    public ButtonBackgroundUI(HoverIconButton button) {
        this.button = button;
    }

    @Override public void update(Graphics graphics, JComponent component) {
        // A translucent background is filled even on a non-opaque button, so hover and disabled
        // colors still show.
        boolean paintOpaque = button.isOpaque() || button.getBackground().getAlpha() != 255;

        if (paintOpaque) {
            graphics.setColor(component.getBackground());
            graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
        }

        paint(graphics, component);

        // The icon is drawn last, on top of the fill and the text.
        if (HoverIconButton.getIconImage(button) != null) HoverIconButton.paintIconOf(button, graphics);
    }
}
