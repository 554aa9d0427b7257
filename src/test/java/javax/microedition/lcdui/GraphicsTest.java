/*
 * Draws into off-screen Images through Graphics and reads the pixels back from the backing Bitmap,
 * checking three things: how drawRegion and drawImage place a mirrored or turned 2x1 source by its
 * anchor, how setClip replaces the clip and follows translate, and that drawString with anchor 0
 * puts the glyph below the given y. The native graphics mode is needed so the Bitmap holds real
 * pixels.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Drawing into an Image, read back as pixels. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

    /**
     * These are opaque ARGB values compared against getPixel. Wherever nothing was drawn, the
     * image reads back as WHITE.
     */
    private static final int WHITE = 0xFFFFFFFF, RED = 0xFFFF0000, BLUE = 0xFF0000FF;

    @Test
    public void regionIsTurnedThenPlacedByItsAnchor() {
        Image src = Image.createImage(2, 1);            // red, blue
        Graphics s = src.getGraphics();
        s.setColor(255, 0, 0);
        s.fillRect(0, 0, 1, 1);
        // The int form of setColor takes 0xRRGGBB without alpha, yet the pixel reads back as the
        // opaque BLUE.
        s.setColor(0x0000FF);
        s.fillRect(1, 0, 1, 1);
        Image dst = Image.createImage(20, 20);
        Graphics g = dst.getGraphics();
        g.drawRegion(src, 0, 0, 2, 1, 0, 4, 4, 20);     // TOP|LEFT, as sprites draw
        // HCENTER centres the 2-pixel region on x=10, so it starts at 9. Mirrored, pixel 9 is blue
        // and pixel 10 is red, and pixel 11 stays untouched.
        g.drawRegion(src, 0, 0, 2, 1, 2, 10, 4, 17);    // MIRROR, TOP|HCENTER: starts at 10 - 1
        // Turned, the 2x1 source becomes 1x2, so red lands at (4,8) and blue at (4,9).
        g.drawImage(src, 4, 8, 5, 0);                   // ROT90: the left end goes to the top
        g.drawImage(src, 6, 8, 6, 0);                   // ROT270: the left end goes to the bottom
        Bitmap b = dst.getBitmap();
        assertEquals(RED, b.getPixel(4, 4));
        assertEquals(BLUE, b.getPixel(5, 4));
        assertEquals(BLUE, b.getPixel(9, 4));
        assertEquals(RED, b.getPixel(10, 4));
        assertEquals(WHITE, b.getPixel(11, 4));
        assertEquals(RED, b.getPixel(4, 8));
        assertEquals(BLUE, b.getPixel(4, 9));
        assertEquals(BLUE, b.getPixel(6, 8));
        assertEquals(RED, b.getPixel(6, 9));
        // Column 5 lies between the two turned images and must stay unpainted.
        assertEquals(WHITE, b.getPixel(5, 8));
    }

    @Test
    public void setClipReplacesTheClipInTranslatedCoordinates() {
        Image img = Image.createImage(20, 20);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 5, 5);
        // This replaces the first clip rather than intersecting it. (2,2) inside the first
        // rectangle stays white, only 10..14 gets red, and (15,15) is just past the 5-wide clip.
        g.setClip(10, 10, 5, 5);
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 20, 20);
        Bitmap b = img.getBitmap();
        assertEquals(WHITE, b.getPixel(2, 2));
        assertEquals(RED, b.getPixel(12, 12));
        assertEquals(WHITE, b.getPixel(15, 15));

        g.translate(3, 3);
        // The clip is reported in translated coordinates: 10 - 3 = 7.
        assertEquals(7, g.getClipX());
        g.setClip(-3, -3, 20, 20);                      // back to the whole image
        g.setColor(0x0000FF);
        // Translated (-3,-3) is image (0,0). The 2x2 fill covers 0..1, so (2,2) stays white.
        g.fillRect(-3, -3, 2, 2);
        assertEquals(BLUE, b.getPixel(0, 0));
        assertEquals(WHITE, b.getPixel(2, 2));
    }

    @Test
    public void textHangsBelowTheGivenTop() {
        Image img = Image.createImage(40, 60);
        Graphics g = img.getGraphics();
        g.setColor(0);
        g.drawString("国", 0, 20, 0);
        Bitmap b = img.getBitmap();
        boolean inkAbove = false, inkBelow = false;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 40; x++) {
                if (b.getPixel(x, y) != WHITE) {
                    // Ink is counted only within one font height below y=20. Any ink above 20
                    // would fail the top anchoring.
                    if (y < 20) inkAbove = true;
                    else if (y < 20 + g.getFont().getHeight()) inkBelow = true;
                }
            }
        }
        assertTrue(inkBelow);
        assertFalse(inkAbove);
    }
}
