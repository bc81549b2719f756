/*
 * The main puzzle screen. It owns an off-screen image the size of the canvas and passes painting,
 * show/hide notifications, the Runnable entry point and key presses on to a CanvasControl, which
 * it creates and also publishes as PuzzleMidlet.puzzleControl. It builds the command menu, with
 * one puzzle-level command per available level, and turns each chosen command into a call on the
 * control or a switch to another screen. The constructor must create the control before it sets
 * the trial level, adds the commands or installs the state, because each of those steps uses
 * control.
 */
package TortaRel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PuzzleCanvas extends Canvas
						implements CommandListener, Runnable, SmartCanvas
{
	/**
	 * These are the values phoneType can return; it returns only PH_OK, PH_NOK_SERIES60 and
	 * PH_MOT_I95CL.
	 */
	public static final int PH_OK = 0;
	public static final int PH_NOGOOD = 1;
	public static final int PH_NOK_SERIES60 = 2;
	public static final int PH_MOT_I95CL = 3;

	/**
	 * The image is sized from getWidth/getHeight when the canvas object is built; oldConstructor
	 * then takes its Graphics for off-screen drawing.
	 */
	protected Image offscreenImage = Image.createImage(getWidth(),getHeight());
	protected Graphics offscreenGraphics;
	protected PuzzleMidlet midlet;			// Needed to exit
	public CanvasControl control;

	private Command cmExit;
	private Command cmSame;
	private Command cmInfo;
	private Command cmFame;
	private Command cmReset;
	private Command cmPuzzle2;
	private Command cmPuzzle3;
	private Command cmPuzzle4;
	private Command cmPuzzle5;
	private Command cmPuzzle6;
	private Command cmPuzzle7;
	private Command cmPuzzle8;
	private Command cmPuzzle9;
	private Command cmPuzzle10;
	private Command cmPuzzle11;
	private Command cmUndo;
	private Command cmAbout;
	private Command cmDummy;			// Placeholder command used on the Motorola screen size

	// Guess the phone from the screen size
	public int phoneType()
	{
		int w = getWidth();
		int h = getHeight();
		// For example, 176x144 gives PH_NOK_SERIES60, 120x160 gives PH_MOT_I95CL, and any other
		// size, such as 128x128, gives PH_OK.
		if ( (w==176)&(h==144) )
			return PH_NOK_SERIES60;
		if ( (w==120)&(h==160) )
			return PH_MOT_I95CL;
		return PH_OK;
	}

	public void run()
		{ control.run(); }

	protected void showNotify()
	{
		// The flag is updated before the control's own handler runs, so that handler already sees
		// the new visibility.
		control.normalCanvasIsShown = true;
		control.showNotify();
	}

	protected void hideNotify()
	{
		control.normalCanvasIsShown = false;
		control.hideNotify();
	}

	public void paint(Graphics g)
		{ control.paint(g,offscreenImage); }

	public void smartSetCurrentCanvas(Display display, boolean renderNow)
	{
		// The control takes over this canvas and its off-screen Graphics at the current size
		// before the canvas is made current; renderNow is passed straight through.
		control.smartSetPuzzleCanvas(this,this,offscreenGraphics,getWidth(),getHeight(),renderNow);
		display.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		// Exit is checked first, so it works even during an animation; every other command is
		// dropped while control.animating() is true.
		if ( c == cmExit )
			midlet.exitMIDlet();
		else
		{
			// Ignore commands while animating
			if ( control.animating() )
				return;
	
			if ( c ==  cmUndo )
				PuzzleMidlet.setScreen(PuzzleMidlet.undoAlert);
	
			else if ( c == cmInfo )
				PuzzleMidlet.setScreen(PuzzleMidlet.infoForm);

			// Reset the puzzle -- forget all moves
			else if ( c == cmReset )
			{
				control.resetPolyhedron();
				// Erasing the recording after the reset stops undo from replaying moves made on
				// the earlier puzzle.
				control.moveRecorder.eraseRecording();
			}
	
			else if ( c == cmSame )
			{
				control.checkPuzzle();
				control.samePuzzle();
			}

			else if ( c == cmPuzzle2 )
				control.nPuzzle(2);
			else if ( c == cmPuzzle3 )
				control.nPuzzle(3);
			else if ( c == cmPuzzle4 )
				control.nPuzzle(4);
			else if ( c == cmPuzzle5 )
				control.nPuzzle(5);
			else if ( c == cmPuzzle6 )
				control.nPuzzle(6);
			else if ( c == cmPuzzle7 )
				control.nPuzzle(7);
			else if ( c == cmPuzzle8 )
				control.nPuzzle(8);
			else if ( c == cmPuzzle9 )
				control.nPuzzle(9);
			else if ( c == cmPuzzle10 )
				control.nPuzzle(10);
			else if ( c == cmPuzzle11 )
				control.nPuzzle(11);

			else if ( c == cmFame )
			{
				// The form is loaded with the current puzzle's hall of fame before it is shown.
				PuzzleMidlet.fameForm.showHall(control.currentHallOfFame());
				PuzzleMidlet.setScreen(PuzzleMidlet.fameForm);
			}

			else if ( c == cmAbout )
				control.showAbout();
		}
		// Runs only for commands that were not dropped during an animation.
		System.gc();
	}

	public void keyPressed(int keyCode)
	{
		// How a key is handled depends on the current polyhedron, which receives the control, the
		// midlet and this canvas.
		control.polyhedron.canvasKeyPressed(control, midlet, this, keyCode);
	}					

	/**
	 * puzzleLevelAvailable decides which level commands exist. For example, 4 adds the 2-, 3- and
	 * 4-puzzle commands and leaves cmPuzzle5 to cmPuzzle11 null, so those never match in
	 * commandAction.
	 */
	protected void addCommands(int puzzleLevelAvailable)
	{
		final int SIMPLE = Command.SCREEN;
		final int PRI = 2;
		
		int exitPri = 1;

		// On the 120x160 screen, an empty priority-1 screen command is added first and Exit drops
		// to priority 2.
		if ( phoneType() == PH_MOT_I95CL )
		{
			// Lock the Exit command to a softkey
			exitPri = 2;
			cmDummy = new Command("", Command.SCREEN, 1);
			addCommand(cmDummy);
		}

		cmExit = new Command("Exit", Command.EXIT, exitPri);
		cmSame = new Command("New puzzle", SIMPLE, PRI);

		cmInfo = new Command("How to play", SIMPLE, PRI);
		cmUndo = new Command("Undo/Redo", SIMPLE, PRI);
		cmFame = new Command("Fastest times", SIMPLE, PRI);
		cmReset = new Command("Reset", SIMPLE, PRI);
		cmAbout = new Command("About", SIMPLE, PRI);

		addCommand(cmSame);
		addCommand(cmExit);
		addCommand(cmInfo);
		addCommand(cmFame);
		addCommand(cmReset);
		addCommand(cmUndo);

		// Only the levels available get a command
		if ( puzzleLevelAvailable >= 2 ) { cmPuzzle2 = new Command("2-puzzle", SIMPLE, PRI); addCommand(cmPuzzle2); }
		if ( puzzleLevelAvailable >= 3 ) { cmPuzzle3 = new Command("3-puzzle", SIMPLE, PRI); addCommand(cmPuzzle3); }
		if ( puzzleLevelAvailable >= 4 ) { cmPuzzle4 = new Command("4-puzzle", SIMPLE, PRI); addCommand(cmPuzzle4); }
		if ( puzzleLevelAvailable >= 5 ) { cmPuzzle5 = new Command("5-puzzle", SIMPLE, PRI); addCommand(cmPuzzle5); }
		if ( puzzleLevelAvailable >= 6 ) { cmPuzzle6 = new Command("6-puzzle", SIMPLE, PRI); addCommand(cmPuzzle6); }
		if ( puzzleLevelAvailable >= 7 ) { cmPuzzle7 = new Command("7-puzzle", SIMPLE, PRI); addCommand(cmPuzzle7); }
		if ( puzzleLevelAvailable >= 8 ) { cmPuzzle8 = new Command("8-puzzle", SIMPLE, PRI); addCommand(cmPuzzle8); }
		if ( puzzleLevelAvailable >= 9 ) { cmPuzzle9 = new Command("9-puzzle", SIMPLE, PRI); addCommand(cmPuzzle9); }
		if ( puzzleLevelAvailable >= 10 ) { cmPuzzle10 = new Command("10-puzzle", SIMPLE, PRI); addCommand(cmPuzzle10); }
		if ( puzzleLevelAvailable >= 11 ) { cmPuzzle11 = new Command("11-puzzle", SIMPLE, PRI); addCommand(cmPuzzle11); }

		addCommand(cmAbout);
		setCommandListener(this);
	}

	private void oldConstructor(PuzzleMidlet midlet, int clockXOffset, int clockYOffset)
	{
		this.midlet = midlet;
		offscreenGraphics = offscreenImage.getGraphics();
		control = new CanvasControl(midlet,clockXOffset,clockYOffset);
		// Published statically so that PuzzleMidlet.init2, destroyApp and the timer task can reach
		// the control.
		PuzzleMidlet.puzzleControl = control;
		control.setPuzzleCanvas(this,this,offscreenGraphics);
	}

	public PuzzleCanvas(PuzzleMidlet midlet, int maxLevel, int trialLevel, byte fileVersion, String fileName)
	{
		// The clock is always placed at offset 5,5.
		oldConstructor(midlet,5,5);
		control.setTrialLevel(trialLevel);
		addCommands(maxLevel);
		control.setState( new PuzzleState(fileVersion,fileName));
	}
}
