/*
 * Builds a horizontal slider whose look comes from an anonymous BasicSliderUI installed in the
 * constructor. It draws a round thumb and a two-pixel track in the slider's background colour,
 * draws ticks in its foreground colour, and paints no focus outline. The constructor then sets
 * those colours from Theme and turns on ticks and labels, and the UI reads the colours back at
 * paint time. createStandardLabels adds a label for the minimum value in the slider's own font and
 * foreground. A vertical orientation makes paintTrack throw.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A {@link JSlider} rendered with the application's {@link Theme theme}.
 *
 * <p>Uses a circular thumb and a thin horizontal track painted in the slider's background
 * ({@link Theme#paleHighlight}), with ticks drawn in its foreground ({@link Theme#fillColor}).</p>
 */
public final class LabeledSlider extends JSlider {
    @Override
    public Hashtable createStandardLabels(int increment, int start) {
        // Standard labels plus an explicit label for the minimum value
        Hashtable hashtable = super.createStandardLabels(increment, start);

        // The minimum gets a label even when start skips it. For example, minimum 3, start 5 and
        // increment 10 give labels at 5, 15 and so on, plus one at 3. If the minimum already has a
        // label, put replaces it with this one.
        JLabel jLabel = new JLabel(Integer.toString(getMinimum()));
        jLabel.setFont(getFont());
        jLabel.setForeground(getForeground());
        hashtable.put(getMinimum(), jLabel);

        return hashtable;
    }

    public LabeledSlider(int min, int max, int value) {
        super(min, max, value);

        setUI(new BasicSliderUI(this) {
            @Override
            public void paintFocus(Graphics g) {}

            @Override
            protected Dimension getThumbSize() {
                // Equal width and height make the thumb oval drawn below a circle.
                return new Dimension(15, 15);
            }

            @Override
            public void paintThumb(Graphics g) {
                Rectangle knobBounds = this.thumbRect;
                int w = knobBounds.width;
                int h = knobBounds.height;
                // From here the thumb is drawn at 0,0, relative to its own top-left corner.
                g.translate(knobBounds.x, knobBounds.y);
                PaintHelper.paint(g);
                g.setColor(getBackground());
                g.fillOval(0, 0, w, h);
            }

            @Override
            protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
                // The colour is set before the base method draws, so the tick line is painted in
                // the slider's foreground.
                g.setColor(LabeledSlider.this.getForeground());
                super.paintMajorTickForHorizSlider(g, tickBounds, x);
            }

            @Override
            protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
                g.setColor(LabeledSlider.this.getForeground());
                super.paintMinorTickForHorizSlider(g, tickBounds, x);
            }

            @Override
            public void paintTrack(Graphics g) {
                Rectangle trackBounds = this.trackRect;
                boolean isHorizontal = slider.getOrientation() == JSlider.HORIZONTAL;
                if (!isHorizontal) {
                    throw new UnsupportedOperationException();
                }
                g.translate(trackBounds.x, trackBounds.y);
                g.setColor(getBackground());
                // Two pixel high bar centred vertically in the track
                int cy = trackBounds.height / 2 - 1;
                g.fillRect(0, cy, trackBounds.width, 2);
                // Undoes the translation so that later painting on the same Graphics is not
                // offset.
                g.translate(-trackBounds.x, -trackBounds.y);
            }
        });
        // The UI reads these colours when it paints, so setting new ones later recolours the
        // track, thumb and ticks.
        setBackground(Theme.paleHighlight);
        setForeground(Theme.fillColor);
        // When the slider is not opaque, the parent's background shows around the track.
        setOpaque(false);
        setPaintLabels(true);
        setPaintTicks(true);
    }
}
