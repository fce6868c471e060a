package app.ui;

import java.awt.Font;

import javax.swing.JFrame;

/**
 * The launcher's main window. It has no decorations: its {@link TitleBarPanel} drags and closes it.
 */
public final class Session extends JFrame {
    public Session() {
        setUndecorated(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setContentPane(new TitleBarPanel(this));
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Disposes the window; the program ends when its last window is gone.
     */
    public void closeWindow() {
        dispose();
    }

    public Font titleFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    }
}
