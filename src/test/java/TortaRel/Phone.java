package TortaRel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.ui.CommandUI;

/**
 * Runs a MIDlet headless in MicroEmulator and plays it as a user does: menu choices and key
 * presses handed on as the emulator hands them on.
 */
public class Phone
{
	/** What the MIDlet showed once it had started */
	public static Displayable shownAtStart;
	public static boolean jumbledAtStart;
	public static Image screenAtStart;

	public static void start(String midletClass) throws Exception
	{
		// The system class loader makes the MIDlet's classes the ones the checks read, with the
		// same static fields.
		Headless.main(new String[] { "--usesystemclassloader", midletClass });
		waitFor(PuzzleMidlet.tetraCanvas);
		// This is kept before any check changes the screen or the puzzle.
		shownAtStart = current();
		jumbledAtStart = PuzzleMidlet.puzzleControl.polyhedron.jumbled();
		screenAtStart = screen();
	}

	/**
	 * After Exit, waits for the emulator's launcher to show its list, then starts the MIDlet again
	 * as the launcher does, with the record store it had.
	 */
	public static void restart() throws Exception
	{
		// Waits up to 200 x 50 ms = 10 s for Exit to bring up the launcher's list.
		for ( int i = 0; i < 200 && !(current() instanceof List); ++i )
			Thread.sleep(50);
		// A new instance makes a new canvas, which is how the wait below sees the restart.
		PuzzleCanvas old = PuzzleMidlet.tetraCanvas;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		for ( int i = 0; i < 200 && PuzzleMidlet.tetraCanvas == old; ++i )
			Thread.sleep(50);
		waitFor(PuzzleMidlet.tetraCanvas);
	}

	/** Back from any screen to the puzzle canvas, as Back does, and Reset */
	public static void solvedOnThePuzzleCanvas() throws Exception
	{
		PuzzleMidlet.setStandardCanvas(true);
		waitFor(PuzzleMidlet.tetraCanvas);
		command("Reset");
	}

	public static DisplayAccess access()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current()
	{
		return access().getCurrent();
	}

	/** Waits, up to ten seconds, for d to be current and the events so far to have run. */
	public static void waitFor(Displayable d) throws Exception
	{
		// Returns after ten seconds even if d never shows.
		for ( int i = 0; i < 200 && current() != d; ++i )
			Thread.sleep(50);
		idle();
	}

	/** Runs r on the event thread, after the events so far. */
	public static void serially(final Runnable r) throws Exception
	{
		// A one-element array: a final holder the event thread can set, and the lock both threads
		// use.
		final boolean[] ran = new boolean[1];
		Display.getDisplay(PuzzleMidlet.midletInstance).callSerially(new Runnable()
		{
			public void run()
			{
				r.run();
				// The flag is set and notified under the lock, so the waiting thread can't miss
				// it.
				synchronized ( ran ) { ran[0] = true; ran.notifyAll(); }
			}
		});
		synchronized ( ran )
		{
			// Waits at most 10 s. The 100 ms timed waits recheck the flag.
			long end = System.currentTimeMillis() + 10000;
			while ( !ran[0] && System.currentTimeMillis() < end )
				ran.wait(100);
		}
	}

	/**
	 * Waits until the events so far and every animation they started have run; at once when the
	 * MIDlet has ended.
	 */
	public static void idle() throws Exception
	{
		// After Exit there is no event thread of this MIDlet left to wait on.
		if ( MIDletBridge.getCurrentMIDlet() != PuzzleMidlet.midletInstance )
			return;
		// animating() is read on the event thread, between two of its events
		final boolean[] animating = new boolean[1];
		Runnable look = new Runnable()
		{
			public void run() { animating[0] = PuzzleMidlet.puzzleControl.animating(); }
		};
		do
			serially(look);
		while ( animating[0] );
		// and what the last step handed on, such as a new screen
		serially(look);
	}

	public static Vector commands()
	{
		Vector labels = new Vector();
		for ( Object ui : access().getCurrentUI().getCommandsUI() )
			labels.addElement(((CommandUI) ui).getCommand().getLabel());
		return labels;
	}

	/** Chooses the command with this label, or with null the first, on the current screen. */
	public static void command(String label) throws Exception
	{
		access().commandAction(find(label), current());
		idle();
	}

	/** The command with this label, or with null the first, on the current screen */
	public static Command find(String label)
	{
		Command found = null;
		for ( Object ui : access().getCurrentUI().getCommandsUI() )
		{
			Command c = ((CommandUI) ui).getCommand();
			// found == null keeps the first match even though the loop goes on.
			if ( found == null && (label == null || c.getLabel().equals(label)) )
				found = c;
		}
		if ( found == null )
			throw new AssertionError("no command " + label + " on " + current());
		return found;
	}

	public static void key(int code) throws Exception
	{
		access().keyPressed(code);
		idle();
	}

	/** The key of a game action. */
	public static int gameKey(int action)
	{
		// Key codes come from the standard canvas; the Nokia checks use them too.
		return PuzzleMidlet.tetraCanvas.getKeyCode(action);
	}

	/** The colours and speed of the puzzle, as saved. */
	public static byte[] puzzle() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// This is the polyhedron's own saved form, so two states compare byte for byte.
		PuzzleMidlet.puzzleControl.polyhedron.saveMe(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	public static void setPuzzle(byte[] state) throws Exception
	{
		PuzzleMidlet.puzzleControl.polyhedron.loadMe(new DataInputStream(new ByteArrayInputStream(state)));
	}

	/** Twists the puzzle itself n times clockwise about axis, with no animation. */
	public static void twist(int axis, int n)
	{
		Polyhedron p = PuzzleMidlet.puzzleControl.polyhedron;
		p.setSpinVector(axis, true);
		for ( int i = 0; i < n; ++i )
			p.twistSegments();
	}

	/**
	 * Solves a jumbled 2-puzzle with key presses, keys[axis] twisting that axis: the moves are
	 * found by trying at most two moves, of up to order - 1 twists, on the puzzle itself.
	 */
	public static void solve(int[] keys, int order) throws Exception
	{
		// The start is restored before every try.
		byte[] start = puzzle();
		for ( int a = 0; a < keys.length; ++a )
			for ( int n = 1; n < order; ++n )
				for ( int b = 0; b < keys.length; ++b )
					for ( int m = 0; m < order; ++m )
					{
						setPuzzle(start);
						twist(a, n);
						twist(b, m);
						if ( !PuzzleMidlet.puzzleControl.polyhedron.jumbled() )
						{
							// The found moves are replayed as key presses, so they animate, are
							// recorded and stop the clock.
							setPuzzle(start);
							for ( int i = 0; i < n; ++i )
								key(keys[a]);
							for ( int i = 0; i < m; ++i )
								key(keys[b]);
							return;
						}
					}
		throw new AssertionError("no two moves solve the puzzle");
	}

	/** What the current canvas shows now, painted on the event thread as the emulator paints. */
	public static Image screen() throws Exception
	{
		Displayable d = current();
		final Image img = Image.createImage(d.getWidth(), d.getHeight());
		serially(new Runnable() { public void run() { access().paint(img.getGraphics()); } });
		return img;
	}

	/** The colour at x, y of the current screen as the emulator last painted it */
	public static int shownAt(int x, int y)
	{
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		// The current screen sits at the paintable area's origin inside the device display image.
		return colourAt(display.getDisplayImage(), display.getDisplayPaintable().x + x, display.getDisplayPaintable().y + y);
	}

	public static int colourAt(Image img, int x, int y)
	{
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is dropped, so colours compare as 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}
}
