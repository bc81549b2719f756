/*
 * Runs the PuzzleChecks tests against ZenleRen.PyramidMidlet and adds a check of FIRE: DOWN, UP,
 * RIGHT and LEFT twist axes 0 to 3, three twists bring an axis round, the trial reaches the
 * 3-puzzle, and the store is PyramidData, version 12.
 */
package ZenleRen;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import TortaRel.Phone;
import TortaRel.Polyhedron;
import TortaRel.PuzzleChecks;
import TortaRel.PuzzleMidlet;

public class PyramidTest extends PuzzleChecks
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("ZenleRen.PyramidMidlet");
	}

	protected int[] keys()
	{
		return new int[] { Phone.gameKey(Canvas.DOWN), Phone.gameKey(Canvas.UP), Phone.gameKey(Canvas.RIGHT), Phone.gameKey(Canvas.LEFT) };
	}

	protected int order()
	{
		return 3;
	}

	protected int trialLevel()
	{
		return 3;
	}

	protected String fileName()
	{
		return "PyramidData";
	}

	protected byte fileVersion()
	{
		return 12;
	}

	@Test
	public void fireTurnsTheWholePyramidWhichStaysSolved() throws Exception
	{
		byte[] solved = Phone.puzzle();
		// FIRE changes the saved bytes and is recorded as a move that can be undone.
		Phone.key(Phone.gameKey(Canvas.FIRE));
		assertFalse(Arrays.equals(solved, Phone.puzzle()));
		assertFalse(PuzzleMidlet.puzzleControl.moveRecorder.undoImpossible());

		Polyhedron pyramid = PuzzleMidlet.puzzleControl.polyhedron;
		for ( int axis = 0; axis < 4; ++axis )
		{
			// Turning the whole pyramid about each axis, clockwise and not in turn, leaves it
			// solved each time.
			pyramid.setSpinVector(axis, axis % 2 == 0);
			pyramid.rotateSegments();
			assertFalse(pyramid.jumbled());
		}
	}
}
