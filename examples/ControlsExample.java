/*
 * Demo entry point: on the Swing event thread it opens a Session window and adds a panel that
 * holds one of each custom control, each given sample settings.
 */
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import app.ui.FocusPasswordField;
import app.ui.HoverIconButton;
import app.ui.LabeledSlider;
import app.ui.Session;
import app.ui.TransparentBasePanel;
import app.ui.UnderlinedComboBox;
import app.ui.ValidatedTextField;

/**
 * Opens the launcher's window with one panel that holds one of each control.
 */
public class ControlsExample {
    static class ControlsPanel extends TransparentBasePanel {
        ControlsPanel(Session session) {
            super(session);
            final ValidatedTextField name = new ValidatedTextField("player");
            // The name must be 3 to 16 lower-case letters, and the starting text player matches.
            name.setPattern(Pattern.compile("[a-z]{3,16}"));
            name.setColumns(16);
            add(name);

            final FocusPasswordField password = new FocusPasswordField();
            password.setColumns(16);
            add(password);

            add(new HoverIconButton("Play"));

            // Memory slider from 1 to 8, starting at 4, with a tick at every step.
            final LabeledSlider memory = new LabeledSlider(1, 8, 4);
            memory.setMajorTickSpacing(1);
            add(memory);

            final UnderlinedComboBox<String> version = new UnderlinedComboBox<>();
            version.addItem("release");
            version.addItem("snapshot");
            version.addItem("legacy");
            add(version);
        }
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            final Session session = new Session();
            session.getContentPane().add(new ControlsPanel(session));
            session.setVisible(true);
        });
    }
}
