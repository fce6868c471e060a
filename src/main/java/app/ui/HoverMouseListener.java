/*
 * Turns mouse events on one button into its hover and active flags. After each change it asks the
 * button to re-derive its background color.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * {@link MouseAdapter} rerouting events to {@link HoverIconButton}. States are
 * handled at its core.
 */
public class HoverMouseListener extends MouseAdapter {
    public final HoverIconButton button;

    public HoverMouseListener(HoverIconButton button) {
        this.button = button;
    }

    @Override public void mousePressed(MouseEvent event) {
        HoverIconButton.setActive(button, true);
        HoverIconButton.refreshBackgroundOf(button);
    }

    @Override public void mouseReleased(MouseEvent e) {
        HoverIconButton.setActive(button, false);
        HoverIconButton.refreshBackgroundOf(button);
    }

    @Override public void mouseEntered(MouseEvent event) {
        HoverIconButton.setHover(button, true);
        HoverIconButton.refreshBackgroundOf(button);
    }

    /**
     * Leaving the button also clears the active flag, so a press dragged outside does not keep the
     * bright color.
     */
    @Override public void mouseExited(MouseEvent e) {
        HoverIconButton.setHover(button, false);
        HoverIconButton.setActive(button, false);
        HoverIconButton.refreshBackgroundOf(button);
    }
}
