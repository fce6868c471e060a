/*
 * Starts the launcher through MainWrapper.main, finds the showing Session window and checks its
 * painting, dragging and closing by sending synthetic mouse events to its TitleBarPanel on the
 * event thread. Each test must call start first, because start fills the shared session and panel
 * fields that the helpers and close use. After each test, close disposes the window.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.ixsaria.launcher.MainWrapper;

class LauncherWindowTest {
    private Session session;
    private TitleBarPanel panel;

    private void start() throws Exception {
        MainWrapper.main(new String[0]);
        // Waiting for an empty task lets any work that main queued on the event thread run before
        // the window list is searched.
        SwingUtilities.invokeAndWait(() -> { });
        // orElseThrow fails the test with NoSuchElementException if no Session is showing yet.
        session = (Session) Arrays.stream(Window.getWindows())
                .filter(window -> window instanceof Session && window.isShowing())
                .findFirst().orElseThrow();
        // The cast requires the content pane to be a TitleBarPanel, or start throws
        // ClassCastException.
        panel = (TitleBarPanel) session.getContentPane();
        // Lets the X server's reports of the new window arrive before the test moves it.
        new Robot().waitForIdle();
    }

    @AfterEach
    void close() throws Exception {
        // Runs after every test; the method reference needs start to have set session.
        SwingUtilities.invokeAndWait(session::dispose);
    }

    /**
     * Sends the event straight to the panel with button 1 held and a click count of 1, without
     * going through the OS. invokeAndWait makes sure the handler has finished before the caller
     * asserts.
     */
    private void mouse(int id, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * The press at x 50 and the release at x 80, fromY + 20 make a pointer offset of (30, 20),
     * which the window's move is expected to match.
     */
    private void drag(int fromY) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, 50, fromY);
        mouse(MouseEvent.MOUSE_DRAGGED, 80, fromY + 20);
        mouse(MouseEvent.MOUSE_RELEASED, 80, fromY + 20);
    }

    @Test
    void opensTheUndecoratedWindowWithBackgroundAndTitle() throws Exception {
        // The real streams are saved so the finally block can restore them even if start throws.
        final PrintStream out = System.out;
        final PrintStream err = System.err;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        final BufferedImage shot = new BufferedImage(Theme.defaultSize.width, Theme.defaultSize.height,
                BufferedImage.TYPE_INT_RGB);
        try {
            // Anything printed during start or painting goes into console, so a warning or stack
            // trace would fail the empty check below.
            System.setOut(new PrintStream(console));
            System.setErr(new PrintStream(console));
            start();
            // Painting into an off-screen image of the default size lets the test read pixels
            // without a screen capture.
            SwingUtilities.invokeAndWait(() -> panel.paint(shot.getGraphics()));
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals("", console.toString());
        assertTrue(session.isUndecorated());
        assertEquals(Theme.defaultSize, session.getSize());

        // The centre of the window must show the same colour as the top-left pixel of the
        // background resource.
        final int background = ImageIO.read(getClass().getResource("/background.png")).getRGB(0, 0);
        final int height = shot.getHeight();
        assertEquals(background, shot.getRGB(shot.getWidth() / 2, height / 2));
        // The title is drawn lighter than the background along the bottom left, and only there.
        int lighter = 0;
        // Only the bottom 16 rows are scanned, and each pixel there that differs from the
        // background must lie left of the middle.
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = height - 16; y < height; y++) {
                if (shot.getRGB(x, y) != background) {
                    assertTrue(x < shot.getWidth() / 2, "title pixel at " + x);
                    lighter++;
                }
            }
        }
        // More than 50 differing pixels shows that the title was drawn, not just a stray pixel.
        assertTrue(lighter > 50);
    }

    @Test
    void dragsOnlyFromTheTopStrip() throws Exception {
        start();
        final Point start = session.getLocation();
        // A press at y 94 moves the window by the drag offset (30, 20), but a press at y 95 leaves
        // it where it was. This puts the strip's lower edge between those rows.
        drag(94);
        assertEquals(new Point(start.x + 30, start.y + 20), session.getLocation());
        drag(95);
        assertEquals(new Point(start.x + 30, start.y + 20), session.getLocation());
    }

    @Test
    void closesOnlyFromTheTopRightBox() throws Exception {
        start();
        final int width = panel.getWidth();
        // Each of these clicks lies just outside the box: one pixel left of it, one pixel below
        // it, or far away at the top left. The window must survive all three.
        mouse(MouseEvent.MOUSE_CLICKED, width - 21, 5);
        mouse(MouseEvent.MOUSE_CLICKED, width - 5, 20);
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        assertTrue(session.isDisplayable());
        // The click at (width - 20, 19) is the box's bottom-left corner, and it closes the window.
        mouse(MouseEvent.MOUSE_CLICKED, width - 20, 19);
        assertFalse(session.isDisplayable());
    }
}
