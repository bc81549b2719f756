package TorsaNix;

import TortaRel.Renderer;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

/**
 * Extends the Renderer class for use with Nokia phones using the
 * com.nokia.mid.ui.DirectGraphics interface.  In this class, a
 * polygon is drawn with the current color of the graphics context.
 */

public class RendererNokia extends Renderer
{

    public void fillPolygon(Graphics graf, int[] xPoints, int[] yPoints,
                            int nPoints)
    {
        DirectGraphics dg = DirectUtils.getDirectGraphics(graf);
        int colour = graf.getColor();
        // Graphics colours carry no alpha, but DirectGraphics reads ARGB, so an alpha of 0 would
        // draw nothing; 0x00FF00 becomes 0xFF00FF00.
        colour |= 0xFF000000; // Make it opaque
        // The last point repeats the first, and DirectGraphics closes the polygon itself
        dg.fillPolygon(xPoints, 0, yPoints, 0, nPoints - 1, colour);
    }

}
