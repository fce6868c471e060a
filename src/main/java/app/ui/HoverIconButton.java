/*
 * Shows a button whose background color depends on its state: a base color set by the caller is
 * turned gray when the button is disabled and brighter while it is hovered or pressed. The
 * constructor installs ButtonBackgroundUI, which fills that background and then calls paintIconOf
 * to draw an optional icon centred over the regular painting. The constructor also installs
 * HoverMouseListener, which sets the hover and active flags through the static setters and then
 * calls refreshBackgroundOf so the shown color follows the pointer.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import lombok.NonNull;

/**
 * Custom button implementation that can be configured to display an icon,
 * adjustable background color and has hover/click visuals.
 */
public final class HoverIconButton extends JButton {
    /**
     * Base color chosen by the caller; the color actually shown is derived from it by
     * refreshBackground, so a direct setBackground call is overwritten on the next state change.
     */
    private Color backgroundColor;

    /**
     * Pointer state written by HoverMouseListener; either flag being true makes refreshBackground
     * show the brighter color.
     */
    private boolean hover, active;
    /**
     * scaledIcon caches the last sized copy of iconImage so that repaints at an unchanged size
     * reuse it.
     */
    private Image iconImage, scaledIcon;
    private boolean fitIcon;

    public HoverIconButton(String text) {
        super(text);

        backgroundColor = Theme.paleYellow;
        fitIcon = true;

        setBackground(backgroundColor);
        setForeground(Theme.black);
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setUI(new ButtonBackgroundUI(this));

        addMouseListener(new HoverMouseListener(this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-deriving the background here turns a disabled button gray at once instead of waiting
        // for a mouse event.
        refreshBackground();
    }

    public void setFitIcon(boolean fitIcon) {
        this.fitIcon = fitIcon;
    }

    public void setBackgroundColor(@NonNull Color backgroundColor) {
        this.backgroundColor = backgroundColor;

        // A translucent color needs a non-opaque button so Swing also repaints what lies behind
        // it; an opaque color makes it opaque again, so its background is filled.
        if (backgroundColor.getAlpha() != 255) {
            setOpaque(false);
        } else {
            setOpaque(true);
        }
        refreshBackground();
    }

    public void setIconImage(Image iconImage) {
        this.iconImage = iconImage;
        scaledIcon = null; // Discard existing image
    }

    public static Image getIconImage(HoverIconButton button) {
        return button.iconImage;
    }

    public static boolean setActive(HoverIconButton button, boolean active) {
        return button.active = active;
    }

    public static boolean setHover(HoverIconButton button, boolean hover) {
        return button.hover = hover;
    }

    public static void refreshBackgroundOf(HoverIconButton button) {
        button.refreshBackground();
    }

    private void refreshBackground() {
        if (!isEnabled()) {
            // Gray comes from the plain mean of the channels with the alpha kept, so (255, 240,
            // 150) gives 645 / 3 = 215.
            int avg = (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue()) / 3;
            setBackground(new Color(avg, avg, avg, backgroundColor.getAlpha()));
            return;
        }


        if (active || hover) {
            Color brighter;

            if (backgroundColor.getAlpha() == 255) {
                brighter = backgroundColor.brighter();
            } else {
                // Translucent background: also raise the alpha of the brighter color
                Color color = backgroundColor.brighter();
                // Raising the alpha makes the highlight stand out on a see-through button: 128
                // becomes 179, while 200 would reach 280 and is capped at 255.
                brighter = new Color(
                    color.getRed(), color.getGreen(), color.getBlue(), (int) Math.min(255, color.getAlpha() * 1.4)
                );
            }

            setBackground(brighter);
        } else {
            // NOT active NOR hover: Background color
            setBackground(backgroundColor);
        }
    }

    public static void paintIconOf(HoverIconButton button, Graphics g) {
        button.paintIcon(g);
    }

    private void paintIcon(Graphics graphics) {
        int w;
        int h;

        // Scaling image and scale
        Image image = iconImage;

        // Fit mode scales the icon to 90% of the button's shorter side and derives the other side
        // from the image's aspect ratio.
        if (fitIcon) {
            double scale = .9;

            if (getWidth() > getHeight()) {
                h = (int) (getHeight() * scale);
                // Example: a 200x40 button and a 100x50 image give h = 36 and w = 100 / 50 * 36 =
                // 72.
                w = (int) ((double) image.getWidth(null) / image.getHeight(null) * h);
            } else {
                w = (int) (getWidth() * scale);
                h = (int) ((double) image.getHeight(null) / image.getWidth(null) * w);
            }

            // The image is rescaled only when the target size differs from the cached one, which
            // happens after a resize or after setIconImage clears the cache.
            if (scaledIcon == null || scaledIcon.getWidth(null) != w || scaledIcon.getHeight(null) != h) {
                scaledIcon = image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
            }
        } else {
            w = image.getWidth(null);
            h = image.getHeight(null);
            // Without fitting, the original image is drawn at its natural size and becomes the
            // cached copy.
            scaledIcon = image;
        }

        // Painting image in center
        int wp = (getWidth() - w) / 2, hp = (getHeight() - h) / 2;

        // With the example above the icon lands at (200 - 72) / 2 = 64 and (40 - 36) / 2 = 2; an
        // icon larger than the button gets negative offsets and overhangs evenly on both sides.
        graphics.drawImage(scaledIcon, wp, hp, null);
    }
}
