/*
 * Holds the launcher's shared colours and default window size as static constants. The private
 * constructor keeps the class from being instantiated.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;

/**
 * The launcher's colours and window size.
 */
public final class Theme {
    public static final Color paleYellow = new Color(255, 240, 170);
    public static final Color black = new Color(0, 0, 0);
    public static final Color pureWhite = new Color(255, 255, 255);
    public static final Color slateBlue = new Color(106, 90, 205);
    public static final Color paleHighlight = new Color(220, 226, 240);
    public static final Color fillColor = new Color(150, 160, 180);
    public static final Color highlightWhite = new Color(245, 245, 250);
    public static final Color borderGray = new Color(128, 128, 128);
    public static final Color warmAccent = new Color(230, 120, 60);
    /**
     * Alpha 160 of 255 makes this about 63% opaque, and it is the only translucent colour here.
     */
    public static final Color faintWhite = new Color(255, 255, 255, 160);
    public static final Dimension defaultSize = new Dimension(900, 540);

    private Theme() {
    }
}
