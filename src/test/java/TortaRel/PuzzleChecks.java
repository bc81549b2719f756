/*
 * Shared tests that a subclass runs against its own puzzle MIDlet, played through Phone with key
 * presses and menu commands and read back through PuzzleMidlet's static fields. Before each test
 * the puzzle canvas is shown again and Reset chosen, so each test starts solved. The subclass
 * describes its puzzle: the key of each axis, how many twists bring an axis round, the highest
 * trial level and the store's name and version. A level n is the menu label "n-puzzle" and hall of
 * fame n - 2.
 */
package TortaRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * A puzzle MIDlet played as a user plays it: the play, then the timed game; a subclass starts its
 * MIDlet.
 */
public abstract class PuzzleChecks
{
	/** The colours of the placeholder choose, clock and counter pictures */
	public static final int CHOOSE = 0x808080;
	/**
	 * CLOCK is looked for at (5, 5) and COUNTER at (8, 8) of the timing screen; CHOOSE at the
	 * puzzle's origin while it is solved.
	 */
	public static final int CLOCK = 0xC0C0C0;
	public static final int COUNTER = 0x404040;

	/** The keys that twist axis 0, 1, ... */
	protected abstract int[] keys();

	/** How many twists of an axis give back the start */
	protected abstract int order();

	/**
	 * The highest level the trial plays; one level higher shows freeVersionAlert instead.
	 */
	protected abstract int trialLevel();

	protected abstract String fileName();

	/**
	 * fileName and fileVersion let a test write the MIDlet's own store under another version.
	 */
	protected abstract byte fileVersion();

	static Polyhedron polyhedron()
	{
		return PuzzleMidlet.puzzleControl.polyhedron;
	}

	static Stopwatch clock()
	{
		return PuzzleMidlet.puzzleControl.stopwatch;
	}

	/**
	 * The text of the fame form's first item: one line per time, as "00:05 - A\n".
	 */
	static String times()
	{
		return ((StringItem) PuzzleMidlet.fameForm.get(0)).getText();
	}

	@Before
	public void solvedOnThePuzzleCanvas() throws Exception
	{
		Phone.solvedOnThePuzzleCanvas();
	}

	@Test
	public void startShowsTheSolvedPuzzleWithTheChoosePicture()
	{
		assertStartedSolvedWithTheChoosePicture();
	}

	/**
	 * Static so NokiaChecks can call it too; it checks what Phone kept when the MIDlet started,
	 * since tests change the screen afterwards.
	 */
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
		// The hall index is the level less two, so a trial level of 3 plays hall 1.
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
		// With the control started afresh no level has been played, so New puzzle plays the
		// 2-puzzle, hall 0, and shows firstPuzzleAlert.
		PuzzleMidlet.puzzleControl.initMe(); // as a first start does
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.firstPuzzleAlert, Phone.current());
		assertTrue(polyhedron().jumbled());
		assertEquals(0, PuzzleMidlet.puzzleControl.currentHallOfFame());

		// Command null chooses the alert's first command to dismiss it; once the trial level has
		// been played, New puzzle plays it again with no alert.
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
			// The expected result of a key is made by twisting the puzzle itself from solved, with
			// no animation; the puzzle is then put back for the key.
			Phone.setPuzzle(solved);
			Phone.twist(axis, 1);
			byte[] twisted = Phone.puzzle();
			Phone.setPuzzle(solved);

			long start = System.currentTimeMillis();
			// Phone.key waits until the animation has run, so the time measured spans the whole
			// animated twist.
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

		// Each '*' steps back one move and each '#' forward one; one more than there are moves
		// changes nothing.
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
		// A digit d sets TWISTSTEPS to 10 - d with '0' counting as 10: '0' gives 10, '9' gives 1,
		// '7' gives 3; command(null) dismisses the speed alert.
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
		// '*' after Reset changes nothing, so Reset also forgot the recorded move.
		Phone.key('*');
		assertArrayEquals(solved, Phone.puzzle());
	}

	@Test
	public void resetChosenWhileTheCanvasIsHiddenIsPaintedInFullWhenItIsShown() throws Exception
	{
		Phone.command("2-puzzle");
		// Reset is found while the canvas is current, as find only searches the current screen's
		// commands.
		Command reset = Phone.find("Reset");
		Phone.command("How to play");
		// as the window's menu, which hides the canvas while the chosen command runs
		PuzzleMidlet.tetraCanvas.commandAction(reset, PuzzleMidlet.tetraCanvas);
		Phone.command("Back");
		// shownAt reads what the emulator last painted, not a fresh paint, so the choose picture
		// at the origin shows the canvas was repainted in full once shown again.
		assertEquals(CHOOSE, Phone.shownAt(polyhedron().XORIGIN, polyhedron().YORIGIN));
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
			// order() twists of an axis give back the start; one clockwise twist and then one with
			// setSpinVector(axis, false) also do.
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

	@Test
	public void theClockCountsWhileTheJumbledPuzzleIsShownAndIsDrawnTopLeft() throws Exception
	{
		Phone.command("2-puzzle");
		// elapsed is in milliseconds: 1100 ms of sleep must show at least 1000.
		Thread.sleep(1100);
		assertTrue(clock().elapsed() >= 1000);
		Image screen = Phone.screen();
		assertEquals(CLOCK, Phone.colourAt(screen, 5, 5));
		assertEquals(COUNTER, Phone.colourAt(screen, 8, 8));

		Phone.command("How to play");
		// While the info form hides the canvas the clock holds still over 300 ms; once Back shows
		// the canvas it counts on.
		long hidden = clock().elapsed();
		Thread.sleep(300);
		assertEquals(hidden, clock().elapsed());
		Phone.command("Back");
		Thread.sleep(300);
		assertTrue(clock().elapsed() > hidden);
	}

	@Test
	public void solvingStopsTheClockAndAPlacedTimeAsksForTheNameThenShowsTheTimes() throws Exception
	{
		TextField name = (TextField) PuzzleMidlet.nameInputForm.get(0);
		// The second round enters an empty name, which the times show as Anon.
		String[] entered = { "Ann", "" };
		String offered = PuzzleMidlet.fameForm.getDefaultName();
		for ( int i = 0; i < entered.length; ++i )
		{
			Phone.command("2-puzzle");
			// Phone.solve finds at most two moves on the puzzle itself and then plays them as key
			// presses, so the solve comes through the keys.
			Phone.solve(keys(), order());
			assertEquals(PuzzleMidlet.STATE_READY, PuzzleMidlet.midletInstance.midletState);
			assertSame(PuzzleMidlet.nameInputForm, Phone.current());
			// Once solved the clock is stopped: 200 ms later elapsed has not moved.
			long stopped = clock().elapsed();
			Thread.sleep(200);
			assertEquals(stopped, clock().elapsed());

			// The form offers the last name entered
			assertEquals(offered, name.getString());
			name.setString(entered[i]);
			offered = entered[i];
			Phone.command("OK");
			assertSame(PuzzleMidlet.fameForm, Phone.current());
			assertEquals("Times: 2-puzzle", PuzzleMidlet.fameForm.getTitle());
			assertTrue(times().indexOf(i == 0 ? " - Ann\n" : " - Anon\n") >= 0);
			Phone.command("Done");
		}
	}

	@Test
	public void fastestTimesShowsTheLevelAndNextWalksRoundAndDoneReturns() throws Exception
	{
		Phone.command("2-puzzle");
		Phone.command("Fastest times");
		assertSame(PuzzleMidlet.fameForm, Phone.current());
		assertEquals("Times: 2-puzzle", PuzzleMidlet.fameForm.getTitle());
		// Next walks the levels 3 to 11 and then wraps round to 2.
		for ( int level = 3; level <= 11; ++level )
		{
			Phone.command("Next");
			assertEquals("Times: " + level + "-puzzle", PuzzleMidlet.fameForm.getTitle());
		}
		assertEquals("The 11-puzzle has not been solved yet", times());
		Phone.command("Next");
		assertEquals("Times: 2-puzzle", PuzzleMidlet.fameForm.getTitle());
		Phone.command("Done");
		assertSame(PuzzleMidlet.tetraCanvas, Phone.current());
	}

	@Test
	public void aTimePlacesBelowTheTimesItDoesNotBeatAndAFullTableDropsTheSlowest()
	{
		FameScreen fame = PuzzleMidlet.fameForm;
		int hall = 8;
		// Times go in as milliseconds but rank and show as whole seconds: 5999 and 5000 both show
		// as 00:05, and B, which only ties A, goes below it.
		assertTrue(fame.placed(hall, 5999));
		fame.addName("A");
		assertTrue(fame.placed(hall, 5000));
		fame.addName("B");
		for ( int i = 0; i < 8; ++i )
		{
			// A, B and eight C entries fill the ten places; 9999 shows as 00:09, which beats none
			// of the C entries, so it is not placed.
			assertTrue(fame.placed(hall, 9000));
			fame.addName("C" + i);
		}
		assertFalse(fame.placed(hall, 9999));
		// 8000 beats the C entries, so D goes above them and the slowest, C7, drops off.
		assertTrue(fame.placed(hall, 8000));
		fame.addName("D");

		String expected = "00:05 - A\n00:05 - B\n00:08 - D\n";
		for ( int i = 0; i < 7; ++i )
			expected += "00:09 - C" + i + "\n";
		assertEquals(expected, times());
	}

	@Test
	public void exitStoresTheStateAndTheNextStartShowsItAgain() throws Exception
	{
		Phone.command("2-puzzle");
		// '5' sets five steps a twist and command(null) dismisses the speed alert.
		Phone.key('5');
		Phone.command(null);
		// Two twists of one axis, which can't solve a 2-puzzle
		Phone.key(keys()[0]);
		Phone.key(keys()[0]);
		byte[] twoMoves = Phone.puzzle();
		// Undoing one of the two moves leaves a redo to carry across the restart.
		Phone.key('*');
		byte[] puzzle = Phone.puzzle();
		// placed and addName put a one-second time straight into hall 0 and show the fame form.
		assertTrue(PuzzleMidlet.fameForm.placed(0, 1000));
		PuzzleMidlet.fameForm.addName("Eve");
		Phone.waitFor(PuzzleMidlet.fameForm);
		Phone.command("Done");
		Phone.command("Fastest times");
		String times = times();
		Phone.command("Done");

		Phone.command("Exit");
		assertNotSame(PuzzleMidlet.midletInstance, MIDletBridge.getCurrentMIDlet());
		long elapsed = clock().elapsed();
		Phone.restart();

		assertArrayEquals(puzzle, Phone.puzzle());
		assertEquals(5, polyhedron().TWISTSTEPS);
		assertEquals(PuzzleMidlet.STATE_TIMING, PuzzleMidlet.midletInstance.midletState);
		// The restored clock carries on from its time at exit, within two seconds for the restart.
		assertTrue(clock().elapsed() >= elapsed && clock().elapsed() < elapsed + 2000);
		assertEquals("Eve", PuzzleMidlet.fameForm.getDefaultName());
		Phone.command("Fastest times");
		assertEquals(times, times());
		Phone.command("Done");
		Phone.key('#');
		// '#' redoes the move undone before the exit, so the move record came back too.
		assertArrayEquals(twoMoves, Phone.puzzle());
		// The last level is known: no first-puzzle alert
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.tetraCanvas, Phone.current());
	}

	@Test
	public void aStoreOfAnotherVersionStartsAfresh() throws Exception
	{
		Phone.command("2-puzzle");
		Phone.key('5');
		Phone.command(null);
		Phone.command("Exit");
		// After Exit the state is written again under version + 1, so on restart
		// loadAllClassStates finds another version and starts all three afresh.
		new PuzzleState((byte) (fileVersion() + 1), fileName()).saveAllClassStates(
			PuzzleMidlet.midletInstance, PuzzleMidlet.puzzleControl, PuzzleMidlet.fameForm);
		Phone.restart();

		assertFalse(polyhedron().jumbled());
		// Starting afresh gives a solved puzzle, three steps a twist, READY and no level played,
		// so New puzzle shows firstPuzzleAlert.
		assertEquals(3, polyhedron().TWISTSTEPS);
		assertEquals(PuzzleMidlet.STATE_READY, PuzzleMidlet.midletInstance.midletState);
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.firstPuzzleAlert, Phone.current());
	}
}
