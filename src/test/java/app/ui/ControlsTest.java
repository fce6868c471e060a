/*
 * Each test builds one control, drives it with synthetic mouse or key events or with real focus
 * moves, and checks its colours, its MatteBorder underline or the pixels it paints. paint renders
 * a control off screen onto a blue ground after resizing it and flushing the event thread, so any
 * area left unpainted reads back as blue. Only fieldsFollowFocus opens a real window, since focus
 * moves only between shown components.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Dictionary;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.UIResource;

import org.junit.jupiter.api.Test;

class ControlsTest {
    /**
     * Opaque red in the packed ARGB form that BufferedImage.getRGB returns.
     */
    private static final int RED = 0xFFFF0000;

    private static void mouse(JComponent component, int id) {
        // dispatchEvent runs the control's mouse listeners on the calling thread before it
        // returns, so the next assertion sees their effect.
        component.dispatchEvent(new MouseEvent(component, id, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    // Paints the component over a blue ground.
    private static BufferedImage paint(JComponent component, int width, int height) throws Exception {
        component.setSize(width, height);
        // Lets the event thread handle the resize first, so it moves no part while this paints.
        SwingUtilities.invokeAndWait(() -> { });
        // Places children such as the combo's arrow button before the paint.
        component.doLayout();
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, width, height);
        component.paint(g);
        g.dispose();
        return image;
    }

    private static Color underline(JComponent component) {
        return ((MatteBorder) component.getBorder()).getMatteColor();
    }

    @Test
    void buttonBrightensOnHoverAndPressAndGreysWhenDisabled() throws Exception {
        final HoverIconButton button = new HoverIconButton("Play");
        mouse(button, MouseEvent.MOUSE_ENTERED);
        assertEquals(Theme.paleYellow.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_EXITED);
        assertEquals(Theme.paleYellow, button.getBackground());
        mouse(button, MouseEvent.MOUSE_PRESSED);
        assertEquals(Theme.paleYellow.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_RELEASED);
        assertEquals(Theme.paleYellow, button.getBackground());

        final Color translucent = new Color(200, 100, 60, 100);
        button.setBackgroundColor(translucent);
        button.setEnabled(false);
        // When disabled, the colour turns grey at 120, 120, 120 but keeps its alpha of 100.
        assertEquals(new Color(120, 120, 120, 100), button.getBackground());
        button.setEnabled(true);
        assertEquals(translucent, button.getBackground());
        mouse(button, MouseEvent.MOUSE_ENTERED);
        final Color brighter = translucent.brighter();
        // Hovering a translucent colour brightens it and raises its alpha from 100 to 140.
        assertEquals(new Color(brighter.getRed(), brighter.getGreen(), brighter.getBlue(), 140), button.getBackground());
        button.setBackgroundColor(new Color(200, 100, 60, 200));
        // Changed while hovered, a base alpha of 200 reads back fully opaque.
        assertEquals(255, button.getBackground().getAlpha());
        // An opaque colour after a translucent one is filled again.
        button.setBackgroundColor(Color.RED);
        assertEquals(RED, paint(button, 40, 20).getRGB(1, 1));
    }

    @Test
    void buttonPaintsItsIconInTheMiddle() throws Exception {
        final BufferedImage icon = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = icon.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 10);
        g.dispose();
        final HoverIconButton button = new HoverIconButton("");
        button.setIconImage(icon);

        // Wide: 90% of the height, 36, and twice that across, 72, from x 14.
        BufferedImage image = paint(button, 100, 40);
        // The wide icon spans x 14 to 85 and y 2 to 37, so 16,20 and 83,4 lie inside it while
        // 12,20 and 50,0 lie outside.
        assertEquals(RED, image.getRGB(16, 20));
        assertEquals(RED, image.getRGB(83, 4));
        assertNotEquals(RED, image.getRGB(12, 20));
        assertNotEquals(RED, image.getRGB(50, 0));
        // Tall: 90% of the width, 36, and half that down, 18, from y 41.
        image = paint(button, 40, 100);
        // The tall icon spans y 41 to 58, so of these rows only 43 lies inside it.
        assertEquals(RED, image.getRGB(20, 43));
        assertNotEquals(RED, image.getRGB(20, 39));
        assertNotEquals(RED, image.getRGB(20, 60));

        button.setFitIcon(false);
        image = paint(button, 100, 40);
        // Unfitted, the 20 by 10 icon keeps its own size in the middle, spanning x 40 to 59 and y
        // 15 to 24.
        assertEquals(RED, image.getRGB(41, 16));
        assertEquals(RED, image.getRGB(59, 24));
        assertNotEquals(RED, image.getRGB(38, 20));
        assertNotEquals(RED, image.getRGB(61, 20));
    }

    @Test
    void textFieldShowsWhetherItsTextMatches() {
        final ValidatedTextField field = new ValidatedTextField("ab1");
        // With no pattern set, the text ab1 counts as valid.
        assertEquals(Theme.slateBlue, field.getForeground());
        field.setPattern(Pattern.compile("[a-z]+"));
        // Setting a pattern checks the current text at once.
        assertEquals(Theme.warmAccent, field.getForeground());
        assertEquals(Theme.warmAccent, underline(field));

        field.setText("abc");
        // setText alone does not recheck the text; the key-release listener does, so the test
        // calls that listener by hand.
        assertEquals(Theme.warmAccent, field.getForeground());
        final KeyEvent release = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_C, 'c');
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyReleased(release);
        }
        assertEquals(Theme.slateBlue, field.getForeground());
        assertEquals(Theme.slateBlue, underline(field));

        // A forced error wins over a matching text.
        field.setForcedError(true);
        assertEquals(Theme.warmAccent, field.getForeground());
        field.setForcedError(false);
        field.setText("ab1");
        // validateOn rechecks the text without a key event.
        ValidatedTextField.validateOn(field);
        assertEquals(Theme.warmAccent, field.getForeground());
        // Removing the pattern clears the error.
        field.setPattern(null);
        assertEquals(Theme.slateBlue, field.getForeground());
    }

    @Test
    void fieldsFollowFocus() throws Exception {
        final ValidatedTextField text = new ValidatedTextField("abc");
        text.setPattern(Pattern.compile("[a-z]+"));
        final FocusPasswordField password = new FocusPasswordField();
        assertEquals('*', password.getEchoChar());
        assertEquals(Theme.slateBlue, password.getForeground());
        assertEquals(Theme.slateBlue, underline(password));

        // Focus moves only inside a showing window, so this test needs a real frame and a display.
        final JFrame frame = new JFrame();
        final JTextField other = new JTextField();
        SwingUtilities.invokeAndWait(() -> {
            frame.setLayout(new FlowLayout());
            frame.add(other);
            frame.add(text);
            frame.add(password);
            frame.pack();
            frame.setVisible(true);
        });
        try {
            focus(password);
            assertEquals(Theme.pureWhite, password.getForeground());
            assertEquals(Theme.pureWhite, underline(password));
            focus(text);
            assertEquals(Theme.slateBlue, password.getForeground());
            assertEquals(Theme.pureWhite, text.getForeground());
            assertEquals(Theme.pureWhite, underline(text));
            focus(other);
            assertEquals(Theme.slateBlue, text.getForeground());
        } finally {
            // Disposed in finally so that a failed assertion leaves no window open.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    private static void focus(JComponent component) throws Exception {
        // requestFocus takes effect asynchronously, so this retries every 50 ms for up to about
        // five seconds before failing.
        for (int i = 0; i < 100 && !component.isFocusOwner(); i++) {
            SwingUtilities.invokeAndWait(component::requestFocus);
            Thread.sleep(50);
        }
        assertTrue(component.isFocusOwner());
        // Lets queued focus events reach their listeners before the caller checks colours.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void sliderLabelsItsMinimumAndPaintsThumbAndTrack() throws Exception {
        final LabeledSlider slider = new LabeledSlider(0, 10, 5);
        slider.setMajorTickSpacing(5);
        final Dictionary<?, ?> labels = slider.getLabelTable();
        // The minimum's label is replaced by a plain JLabel in the slider's font and the fill
        // colour, while the labels at 5 and 10 stay the look and feel's own.
        final JLabel minimum = (JLabel) labels.get(0);
        assertFalse(minimum instanceof UIResource);
        assertEquals("0", minimum.getText());
        assertEquals(slider.getFont(), minimum.getFont());
        assertEquals(Theme.fillColor, minimum.getForeground());
        assertInstanceOf(UIResource.class, labels.get(5));
        assertInstanceOf(UIResource.class, labels.get(10));

        final BufferedImage image = paint(slider, 200, 60);
        final int track = Theme.paleHighlight.getRGB();
        int longestRow = 0;
        int longestColumn = 0;
        // Measures the longest horizontal and vertical runs of the track colour, so the row run
        // gives the track's length and the column run gives the thumb's height.
        for (int y = 0; y < 60; y++) {
            int run = 0;
            for (int x = 0; x < 200; x++) {
                run = image.getRGB(x, y) == track ? run + 1 : 0;
                longestRow = Math.max(longestRow, run);
            }
        }
        for (int x = 0; x < 200; x++) {
            int run = 0;
            for (int y = 0; y < 60; y++) {
                run = image.getRGB(x, y) == track ? run + 1 : 0;
                longestColumn = Math.max(longestColumn, run);
            }
        }
        // A thin track nearly across the slider, and a round thumb 15 pixels high.
        assertTrue(longestRow > 150, "track " + longestRow);
        assertTrue(longestColumn >= 13 && longestColumn <= 15, "thumb " + longestColumn);

        slider.setOrientation(JSlider.VERTICAL);
        // Vertical sliders are unsupported and fail when painted.
        assertThrows(UnsupportedOperationException.class, () -> paint(slider, 60, 200));
    }

    @Test
    void comboPaintsItsTextOverTheUnderlineOnly() throws Exception {
        final UnderlinedComboBox<String> combo = new UnderlinedComboBox<>();
        combo.addItem("release");
        final BufferedImage image = paint(combo, 150, 24);
        final int ground = Color.BLUE.getRGB();
        // The bottom row, y 23, holds the grey underline.
        assertEquals(Theme.borderGray.getRGB(), image.getRGB(75, 23));
        // Beside the text, within the value's own area, the ground shows through.
        assertEquals(ground, image.getRGB(100, 10));
        int text = 0;
        for (int x = 0; x < 150; x++) {
            // Rows 0 to 21 stay above the underline.
            for (int y = 0; y < 22; y++) {
                final Color pixel = new Color(image.getRGB(x, y));
                if (pixel.getRGB() != ground) {
                    // Text and arrow only: anything painted is lighter than the blue ground.
                    assertTrue(pixel.getRed() > 0 && pixel.getRed() == pixel.getGreen(), x + "," + y + " " + pixel);
                    text++;
                }
            }
        }
        // More than 30 grey pixels show that the text was painted.
        assertTrue(text > 30);
    }
}
