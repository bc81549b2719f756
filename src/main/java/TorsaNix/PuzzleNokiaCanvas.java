/*
 * Provides a full-screen Nokia canvas that hands running, show and hide events, and drawing to the
 * midlet's shared puzzle control, then draws a back indicator on top. The constructor loads the
 * indicator and takes the shared control, so that control must already be set. Key presses either
 * return to the standard canvas or go to the polyhedron's key handler.
 */
package TorsaNix;

import TortaRel.CanvasControl;
import TortaRel.PuzzleMidlet;
import TortaRel.SmartCanvas;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PuzzleNokiaCanvas extends FullCanvas
                            implements Runnable, SmartCanvas
{

    /**
     * Created at field initialization, sized to the canvas, and passed to the control on every
     * paint.
     */
    protected Image offscreenImage =
        Image.createImage (getWidth(), getHeight());

    protected Graphics offscreenGraphics;
    protected PuzzleMidlet midlet;
    protected CanvasControl control;

    // Back indicator drawn in the bottom-right corner of the canvas
    private Image backPic;

    public void run()
    {
        control.run();
    }

    protected void showNotify()
    {
        // The flag is set before the callback, so the control sees the new visibility while
        // handling it.
        control.nokiaCanvasIsShown = true;
        control.showNotify();
    }

    protected void hideNotify()
    {
        control.nokiaCanvasIsShown = false;
        control.hideNotify();
    }

    public void paint(Graphics g)
    {
        control.paint(g, offscreenImage);
        // The indicator's bottom-right corner sits 15 pixels left of the right edge and 5 above
        // the bottom.
        g.drawImage(backPic, getWidth() - 15, getHeight() - 5,
                    Graphics.BOTTOM | Graphics.RIGHT);
    }

    public void smartSetCurrentCanvas(Display display, boolean renderNow)
    {
        // The canvas is passed twice, once in each of its two roles.
        control.smartSetPuzzleCanvas(this, this, offscreenGraphics,
                                     getWidth(), getHeight(), renderNow);
        display.setCurrent(this);
    }

    private void loadImage()
    {
        try
        {
            backPic = Image.createImage ("/TorsaNix/res/back.png");
        }
        catch (Exception e)
        {
            System.out.println("Exception reading solved image: " + e);
        }
    }

    public void keyPressed(int keyCode)
    {
        // -7 is the right soft key: return to the standard canvas
        if (keyCode == -7)
        {
            // The switch is ignored while an animation runs.
            if (!control.animating())
                PuzzleMidlet.setStandardCanvas(true);
        }
        else
        {
            PuzzleMidlet.tetraCanvas.control.polyhedron.
                                      canvasKeyPressed (control, midlet,
                                                        this, keyCode);
        }
    }

    public PuzzleNokiaCanvas (PuzzleMidlet midlet, int clockX, int clockY)
    {
        this.midlet = midlet;
        offscreenGraphics = offscreenImage.getGraphics();
        loadImage();
        control = PuzzleMidlet.puzzleControl;
    }

}
