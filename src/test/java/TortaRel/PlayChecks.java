package TortaRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The play of a puzzle MIDlet, run as a user runs it; a subclass starts its MIDlet.
 */
public abstract class PlayChecks
{
	/** The colour of the placeholder choose picture */
	public static final int CHOOSE = 0x808080;

	/** The keys that twist axis 0, 1, ... */
	protected abstract int[] keys();

	/** How many twists of an axis give back the start */
	protected abstract int order();

	protected abstract int trialLevel();

	static Polyhedron polyhedron()
	{
		return PuzzleMidlet.puzzleControl.polyhedron;
	}

	@Before
	public void solvedOnThePuzzleCanvas() throws Exception
	{
		PuzzleMidlet.setStandardCanvas(true);
		Phone.waitFor(PuzzleMidlet.tetraCanvas);
		Phone.command("Reset");
	}

	@Test
	public void startShowsTheSolvedPuzzleWithTheChoosePicture()
	{
		assertStartedSolvedWithTheChoosePicture();
	}

	public static void assertStartedSolvedWithTheChoosePicture()
	{
		assertSame(PuzzleMidlet.tetraCanvas, Phone.shownAtStart);
		assertFalse(Phone.jumbledAtStart);
		assertEquals(CHOOSE, Phone.colourAt(Phone.screenAtStart, polyhedron().XORIGIN, polyhedron().YORIGIN));
	}

	@Test
	public void levelsJumbleUpToTheTrialLevelAndAboveShowTheFreeVersionAlert() throws Exception
	{
		Phone.command(trialLevel() + "-puzzle");
		assertTrue(polyhedron().jumbled());
		assertEquals(PuzzleMidlet.STATE_TIMING, PuzzleMidlet.midletInstance.midletState);
		assertEquals(trialLevel() - 2, PuzzleMidlet.puzzleControl.currentHallOfFame());

		byte[] jumbled = Phone.puzzle();
		Phone.command((trialLevel() + 1) + "-puzzle");
		assertSame(PuzzleMidlet.freeVersionAlert, Phone.current());
		assertArrayEquals(jumbled, Phone.puzzle());
		assertEquals(trialLevel() - 2, PuzzleMidlet.puzzleControl.currentHallOfFame());
	}

	@Test
	public void newPuzzleFirstShowsThe2PuzzleAlertThenRepeatsTheLastLevel() throws Exception
	{
		PuzzleMidlet.puzzleControl.initMe(); // as a first start does
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.firstPuzzleAlert, Phone.current());
		assertTrue(polyhedron().jumbled());
		assertEquals(0, PuzzleMidlet.puzzleControl.currentHallOfFame());

		Phone.command(null);
		Phone.command(trialLevel() + "-puzzle");
		Phone.command("Reset");
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.tetraCanvas, Phone.current());
		assertTrue(polyhedron().jumbled());
		assertEquals(trialLevel() - 2, PuzzleMidlet.puzzleControl.currentHallOfFame());
	}

	@Test
	public void keysTwistTheirAxisClockwiseAnimatedAndRecorded() throws Exception
	{
		byte[] solved = Phone.puzzle();
		for ( int axis = 0; axis < keys().length; ++axis )
		{
			Phone.setPuzzle(solved);
			Phone.twist(axis, 1);
			byte[] twisted = Phone.puzzle();
			Phone.setPuzzle(solved);

			long start = System.currentTimeMillis();
			Phone.key(keys()[axis]);
			// A twist takes at least CanvasControl's MIN_TWIST_TIME
			assertTrue(System.currentTimeMillis() - start >= 300);
			assertArrayEquals(twisted, Phone.puzzle());
			assertFalse(PuzzleMidlet.puzzleControl.moveRecorder.undoImpossible());
		}
	}

	@Test
	public void starUndoesAndHashRedoes() throws Exception
	{
		byte[] none = Phone.puzzle();
		Phone.key(keys()[0]);
		byte[] one = Phone.puzzle();
		Phone.key(keys()[1]);
		byte[] two = Phone.puzzle();

		Phone.key('*');
		assertArrayEquals(one, Phone.puzzle());
		Phone.key('*');
		assertArrayEquals(none, Phone.puzzle());
		Phone.key('*');
		assertArrayEquals(none, Phone.puzzle());
		Phone.key('#');
		assertArrayEquals(one, Phone.puzzle());
		Phone.key('#');
		assertArrayEquals(two, Phone.puzzle());
		Phone.key('#');
		assertArrayEquals(two, Phone.puzzle());

		Phone.command("Undo/Redo");
		assertSame(PuzzleMidlet.undoAlert, Phone.current());
	}

	@Test
	public void digitsSetTheStepsOfATwistAndShowTheSpeedAlert() throws Exception
	{
		Phone.key('0');
		assertEquals(10, polyhedron().TWISTSTEPS);
		assertSame(PuzzleMidlet.speedAlert, Phone.current());
		Phone.command(null);
		Phone.key('9');
		assertEquals(1, polyhedron().TWISTSTEPS);
		Phone.command(null);
		Phone.key('7');
		assertEquals(3, polyhedron().TWISTSTEPS);
	}

	@Test
	public void resetSolvesAndForgetsTheMoves() throws Exception
	{
		Phone.command("2-puzzle");
		Phone.key(keys()[0]);
		Phone.command("Reset");
		assertFalse(polyhedron().jumbled());
		assertEquals(PuzzleMidlet.STATE_READY, PuzzleMidlet.midletInstance.midletState);
		byte[] solved = Phone.puzzle();
		Phone.key('*');
		assertArrayEquals(solved, Phone.puzzle());
	}

	@Test
	public void howToPlayShowsTheInfoFormAndBackReturns() throws Exception
	{
		Phone.command("How to play");
		assertSame(PuzzleMidlet.infoForm, Phone.current());
		Phone.command("Back");
		assertSame(PuzzleMidlet.tetraCanvas, Phone.current());
	}

	@Test
	public void aboutShowsTheAboutAlert() throws Exception
	{
		Phone.command("About");
		assertSame(PuzzleMidlet.aboutAlert, Phone.current());
	}

	@Test
	public void twistsOfAnAxisComeRoundAndAReverseTwistUndoesOne() throws Exception
	{
		Phone.command("2-puzzle");
		byte[] start = Phone.puzzle();
		for ( int axis = 0; axis < keys().length; ++axis )
		{
			Phone.twist(axis, order());
			assertArrayEquals(start, Phone.puzzle());

			Phone.twist(axis, 1);
			polyhedron().setSpinVector(axis, false);
			polyhedron().twistSegments();
			assertArrayEquals(start, Phone.puzzle());
		}
	}

	@Test
	public void jumbledSeesASingleTwist() throws Exception
	{
		byte[] solved = Phone.puzzle();
		for ( int axis = 0; axis < keys().length; ++axis )
		{
			Phone.setPuzzle(solved);
			Phone.twist(axis, 1);
			assertTrue(polyhedron().jumbled());
		}
	}
}
