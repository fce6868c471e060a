package app.ui;

import javax.swing.SwingUtilities;

/**
 * Opens the launcher's window on the Swing event thread.
 */
public final class Launcher {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new Session().setVisible(true));
    }
}
