/*
 * An abstract MIDlet base that wires the puzzle application together and keeps its shared screens
 * in static fields, so other classes can switch the display. Startup runs the constructor, then
 * init1, which builds the PuzzleCanvas and with it puzzleControl, then init2, which initialises
 * and renders the puzzle and starts a 100 ms clock timer. startApp and other screens return to a
 * canvas through setStandardCanvas or setNokiaCanvas, which also record which canvas
 * gotoCurrentCanvas shows. Its own saveMe writes only midletState.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class PuzzleMidlet extends MIDlet implements Savable
{
	private static Display display;
	private Timer timer;
	private PuzzleTimerTask task;

	public static PuzzleCanvas tetraCanvas = null;
	public static Canvas nokiaCanvas;									// May not be instantiated
	public static SmartCanvas nokiaSmartCanvas;
	public static CanvasControl puzzleControl = null;

	public static InfoScreen infoForm;
	public static ExpiredScreen expiredForm;
	public static FameScreen fameForm;
	public static NameInputScreen nameInputForm;
	public static Alert freeVersionAlert;
	public static Alert aboutAlert;
	public static Alert firstPuzzleAlert;
	public static Alert speedAlert;
	public static Alert undoAlert;
	public static PuzzleMidlet midletInstance;	// used by setScreen to find the display

	// Clock states
	public static final int STATE_READY = 0;
	public static final int STATE_TIMING = 1;

	/**
	 * PuzzleTimerTask reads this on each tick; the clock advances only in STATE_TIMING.
	 */
	public int midletState = STATE_READY;

	/**
	 * True after setStandardCanvas made tetraCanvas current, false after setNokiaCanvas.
	 */
	private static boolean standardCanvas = true;

	public void saveMe(DataOutputStream writer) throws IOException
	{
		writer.writeInt(midletState);
	}

	public void loadMe(DataInputStream reader) throws EOFException, IOException
	{
		midletState = reader.readInt();
	}

	public void initMe()
	{
		midletState = STATE_READY;
	}

	public void init1(int numPuzzles, PuzzleMidlet midlet, int maxLevel, int trialLevel, byte fileVersion, String fileName)
	{
		// display and, through the canvas constructor, puzzleControl are set here, so init1 must
		// run before init2.
		display = Display.getDisplay(midlet);
		tetraCanvas = new PuzzleCanvas(midlet, maxLevel, trialLevel, fileVersion, fileName);
		fameForm = new FameScreen(numPuzzles, tetraCanvas.phoneType() == PuzzleCanvas.PH_MOT_I95CL );
		freeVersionAlert = new Alert("Free version",
			"Puzzle levels higher than " + Renderer.intToString(trialLevel) + " are available in the Full Version of this puzzle at www.puzzlesite.example",
			null, AlertType.INFO);
	}

	public void init2()
	{
		puzzleControl.initPuzzle();
		puzzleControl.renderOffscreenWithChoose();
		initAbout();
		nameInputForm = new NameInputScreen();

		boolean testWithoutClock = false;
		if ( !testWithoutClock )
		{
			timer = new Timer();
			task = new PuzzleTimerTask(this);
			// The first tick comes after 100 ms and then one every 100 ms; destroyApp cancels the
			// timer.
			timer.schedule(task, 100, 100);
		}

		freeVersionAlert.setTimeout(Alert.FOREVER);
    	aboutAlert.setTimeout(Alert.FOREVER);
		firstPuzzleAlert.setTimeout(Alert.FOREVER);

	}

	/**
	 * Static so other screens can return to the puzzle canvas; renderNow asks for an immediate
	 * render.
	 */
	public static void setStandardCanvas(boolean renderNow)
	{
		// Nothing to do if the canvas doesn't exist yet
		if ( tetraCanvas == null ) return;

		tetraCanvas.smartSetCurrentCanvas(display,renderNow);
		standardCanvas = true;
	}

	public void setNokiaCanvas(boolean renderNow)
	{
		if ( null != nokiaCanvas )
		{
			// The check is on nokiaCanvas but the call goes through nokiaSmartCanvas, so both must
			// be set together.
			nokiaSmartCanvas.smartSetCurrentCanvas(display,renderNow);
			standardCanvas = false;
		}		
	}

	public boolean puzzleCanvasKeyPressed(CanvasControl control, PuzzleMidlet midlet, Canvas canvas, int keyCode)
	{
		// Returns true when the key was consumed here and false to leave it to the caller. Every
		// key resets show-choose first; an expired app then redirects before anything else, and
		// keys are swallowed during an animation.
		control.resetShowChoose();

		if ( control.appExpired() )
		{
			setScreen(expiredForm);
			return true;
		}
		
		if ( control.animating() )
			return true;
			
		if (( keyCode >= '0' ) & ( keyCode <= '9' ))			// number keys set the speed
		{
			// For example, key '7' (code 55) minus '0' (code 48) gives speed 7.
			control.setSpeed(keyCode - '0');
            System.gc();
            return true;
        }

		else if ( keyCode == '*')
		{
			control.undoTheMove();
            System.gc();
            return true;
        }

		else if ( keyCode == '#')
		{
			control.redoTheMove();
            System.gc();
            return true;
        }

		return false;
	}


	public static void gotoCurrentCanvas()
	{
		// Unlike setStandardCanvas, this only makes the remembered canvas current and does not ask
		// the control to re-render.
		if ( standardCanvas )
			display.setCurrent(tetraCanvas);
		else
			display.setCurrent(nokiaCanvas);
	}

	public void startApp()
	{
		setStandardCanvas(true);
	}

	public void pauseApp()
	{
	}

	/**
	 * Stops the clock task and saves state only once puzzleControl exists, so a destroy before
	 * init does not fail.
	 */
	public void destroyApp(boolean unconditional)
	{
		if ( puzzleControl == null ) return;
		if ( timer != null ) timer.cancel();		// no timer when init2 ran without the clock
		puzzleControl.saveState();
	}

	public void exitMIDlet()
	{
		// State is saved before the platform is told the MIDlet has finished.
		destroyApp(true);
		notifyDestroyed();
	}


	public static void setScreen(Displayable d)
	{
		// Uses midletInstance, which the constructor sets, so this works even before init1 assigns
		// the static display.
		Display.getDisplay(midletInstance).setCurrent(d);
	}
	
	protected void initAbout()
	{
		aboutAlert = new Alert("About",
			"Version 1.12.00 www.puzzlesite.example",
			null, AlertType.INFO);
	}

	public PuzzleMidlet()
	{
		midletInstance = this;
		speedAlert = new Alert("Speed",
			"You have pressed a number key from 0 to 9, which adjusts the speed.",
			null, AlertType.INFO);
		speedAlert.setTimeout(Alert.FOREVER);
		
    	undoAlert = new Alert("Undo/Redo",
			"The last puzzle movement can be Undone by pressing the [*] key. Undone movements can be Redone by pressing the [#] key.",
			null, AlertType.INFO);
		undoAlert.setTimeout(Alert.FOREVER);
	}
}
