package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class PaintHelper {
    private PaintHelper() {
    }

    /**
     * Turns antialiasing on, so ovals are drawn smooth.
     */
    public static void paint(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
}
