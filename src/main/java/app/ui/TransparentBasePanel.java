/*
 * Base for panels that paint over what lies behind them, each tied to a non-null Session.
 * Subclasses may override initialize, which does nothing here. A null session is rejected with a
 * message built through unpackBytes.
 */
package app.ui;

import java.util.Arrays;

import javax.swing.JPanel;

import lombok.NonNull;

public abstract class TransparentBasePanel extends JPanel
{
   /**
    * Public and final, so subclasses and callers read it directly, and it never changes after
    * construction.
    */
   public final Session parent;

   public void initialize()
   {
   }

   public TransparentBasePanel(@NonNull final Session parent)
   {
      if(parent == null)
         throw new NullPointerException(decodeNullMessage());
      this.parent = parent;
      // Non-opaque, so Swing paints the components behind first.
      setOpaque(false);
   }

private static String decodeNullMessage() {
    long[] encodedChunks = {7517484049189667634L, 7284124852292862513L, 7856087180656020578L, 8221923599599911470L, 104431527929744482L};
    byte[] b = unpackBytes(encodedChunks, 104431097700409922L);
    b = Arrays.copyOf(b, 37);
    return new String(b, 0, 37);
}


private static byte[] unpackBytes(long[] encodedChunks, long key) {
        // Each long gives 8 bytes, so the result holds encodedChunks.length * 8 bytes.
        byte[] result = new byte[encodedChunks.length * 8];
        int index = 0;

        for (int i = 0; i < encodedChunks.length; i++) {
            // Each chunk is XORed with the key, then emitted low byte first.
            long value = encodedChunks[i] ^ key;

            for (int j = 0; j < 8; j++) {
                // Masking with 0xFF keeps only one byte per step despite the sign-preserving
                // shift.
                result[index++] = (byte) ((value >> (j * 8)) & 0xFF);
            }
        }
        return result;
    }

}
