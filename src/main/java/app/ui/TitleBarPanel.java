/*
 * Draws a panel with a background image and a one-line caption, and lets the user drag the owning
 * Session window or close it by clicking. The caption is built once, when the class loads, from
 * DateSource.instance's prefix and date plus strings produced through unpackBytes. paintComponent
 * draws that caption near the bottom-left corner. One MouseAdapter is registered as both mouse and
 * motion listener, so the press state it records is shared with the drag events that follow.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JPanel;

import lombok.NonNull;

public final class TitleBarPanel extends JPanel
{
   private final Session parent;
   /**
    * Shared by every instance and fixed at class load, so the caption's date does not change while
    * the program runs.
    */
   private static final String text;
   static
   {
      StringBuilder builder = new StringBuilder()
      .append(DateSource.instance.prefix())
      .append(decodeSuffix())
      .append(DateSource.instance.date().toLocalDate())
      .append(decodeChar())
      ;
      text = builder.toString();
   }

   public TitleBarPanel(@NonNull final Session parent)
   {
      if(parent == null)
         throw new NullPointerException(decodeNullMessage());
      this.parent = parent;
      setPreferredSize(Theme.defaultSize);
      setLayout(new PanelLayout());

      final MouseAdapter dragListener = new MouseAdapter()
      {
         private boolean pressed;
         private int dragStartX;
         private int dragStartY;

         public void mousePressed(final MouseEvent mouseEvent)
         {
            // Only a press in the top 95 pixels arms dragging; a lower press clears the flag, so
            // the drags that follow it are ignored.
            pressed = mouseEvent.getY() < 95;
            dragStartX = mouseEvent.getX();
            dragStartY = mouseEvent.getY();
         }

         public void mouseDragged(final MouseEvent mouseEvent)
         {
            if(!pressed)
               return;

            // Offsets are measured from the press point in panel coordinates; because the panel
            // moves with the window, the pointer returns near that point after each move, e.g.
            // press at (10,10), drag to (15,12), window moves by (5,2).
            final int dx = mouseEvent.getX() - dragStartX;
            final int dy = mouseEvent.getY() - dragStartY;
            final Session parent = parentOf(TitleBarPanel.this);

            parent.setLocation(new Point(
               parent.getX() + dx,
               parent.getY() + dy
            ));
         }

         @Override
         public void mouseClicked(final MouseEvent mouseEvent)
         {
            final int px = mouseEvent.getX();
            final int py = mouseEvent.getY();

            // 20x20 box in the top-right corner
            final int boxMargin = 0;
            final int boxWidth = 20;
            // With the panel 300 pixels wide, the close box covers x 280 to 299 and y 0 to 19.
            if(px >= getWidth() - boxMargin - boxWidth && px < getWidth() - boxMargin && py >= boxMargin && py < boxMargin + boxWidth)
            {
               parentOf(TitleBarPanel.this).closeWindow();
            }
         }
      };
      addMouseListener(dragListener);
      addMouseMotionListener(dragListener);
   }

   public static Session parentOf(TitleBarPanel panel)
   {
      return panel.parent;
   }

   @Override
   protected void paintComponent(final Graphics graphics)
   {
      final Graphics2D g = (Graphics2D)graphics;
      // The image is drawn unscaled at the panel's origin.
      g.drawImage(ImageLoader.load(decodeName()), 0, 0, null);
      final int offs = 3;
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g.setFont(parent.titleFont().deriveFont(10.0f));
      g.setColor(Theme.faintWhite);
      // The baseline sits 3 pixels above the bottom edge and the text starts 3 pixels from the
      // left, in a 10-point copy of the session's title font.
      g.drawString(text, offs, getHeight() - offs);
   }

private static String decodeChar() {
    long[] encodedChunks = {8273299877339086051L};
    byte[] b = unpackBytes(encodedChunks, 8273299877339086026L);
    // Only the first byte is kept, and it is turned into text with the platform default charset.
    b = Arrays.copyOf(b, 1);
    return new String(b, 0, 1);
}
private static String decodeName() {
    long[] encodedChunks = {-7497291795998916294L, -2118009192781069258L};
    byte[] b = unpackBytes(encodedChunks, -2118039061323341736L);
    b = Arrays.copyOf(b, 14);
    return new String(b, 0, 14);
}
private static String decodeNullMessage() {
    long[] encodedChunks = {3705178397725258878L, 4480640738857727357L, 3908678470959397678L, 2963971109223740770L, 6506298610221218606L};
    byte[] b = unpackBytes(encodedChunks, 6506298971465389326L);
    b = Arrays.copyOf(b, 37);
    return new String(b, 0, 37);
}
private static String decodeSuffix() {
    long[] encodedChunks = {-2174062751232410473L};
    byte[] b = unpackBytes(encodedChunks, -2174062751232420681L);
    b = Arrays.copyOf(b, 2);
    return new String(b, 0, 2);
}

     /**
      * The result length is always a multiple of 8, so callers trim it with Arrays.copyOf; an
      * empty array gives an empty result.
      */
     private static byte[] unpackBytes(long[] encodedChunks, long key) {
        // Each long gives 8 bytes, so the result holds encodedChunks.length * 8 bytes.
        byte[] result = new byte[encodedChunks.length * 8];
        int index = 0;

        for (int i = 0; i < encodedChunks.length; i++) {
            // Each chunk is XORed with the key, then emitted low byte first: bits 0-7 become
            // byte 0 and bits 56-63 become byte 7.
            long value = encodedChunks[i] ^ key;

            for (int j = 0; j < 8; j++) {
                // The shift keeps the sign bit, but the 0xFF mask keeps just the selected byte, so
                // sign extension never reaches the output.
                result[index++] = (byte) ((value >> (j * 8)) & 0xFF);
            }
        }
        return result;
    }
}
