package TortaRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The timed game of a puzzle MIDlet, run as a user runs it; a subclass starts its MIDlet.
 */
public abstract class TimedGameChecks
{
	/** The colours of the placeholder clock and counter pictures */
	public static final int CLOCK = 0xC0C0C0;
	public static final int COUNTER = 0x404040;

	/** The keys that twist axis 0, 1, ... */
	protected abstract int[] keys();

	/** How many twists of an axis give back the start */
	protected abstract int order();

	protected abstract String fileName();

	protected abstract byte fileVersion();

	static Stopwatch clock()
	{
		return PuzzleMidlet.puzzleControl.stopwatch;
	}

	static String times()
	{
		return ((StringItem) PuzzleMidlet.fameForm.get(0)).getText();
	}

	@Before
	public void solvedOnThePuzzleCanvas() throws Exception
	{
		PuzzleMidlet.setStandardCanvas(true);
		Phone.waitFor(PuzzleMidlet.tetraCanvas);
		Phone.command("Reset");
	}

	@Test
	public void theClockCountsWhileTheJumbledPuzzleIsShownAndIsDrawnTopLeft() throws Exception
	{
		Phone.command("2-puzzle");
		Thread.sleep(1100);
		assertTrue(clock().elapsed() >= 1000);
		Image screen = Phone.screen();
		assertEquals(CLOCK, Phone.colourAt(screen, 5, 5));
		assertEquals(COUNTER, Phone.colourAt(screen, 8, 8));

		Phone.command("How to play");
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
		String[] entered = { "Ann", "" };
		for ( int i = 0; i < entered.length; ++i )
		{
			Phone.command("2-puzzle");
			Phone.solve(keys(), order());
			assertEquals(PuzzleMidlet.STATE_READY, PuzzleMidlet.midletInstance.midletState);
			assertSame(PuzzleMidlet.nameInputForm, Phone.current());
			long stopped = clock().elapsed();
			Thread.sleep(200);
			assertEquals(stopped, clock().elapsed());

			// The form offers the last name entered
			assertEquals(i == 0 ? "" : "Ann", name.getString());
			name.setString(entered[i]);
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
		assertTrue(fame.placed(hall, 5999));
		fame.addName("A");
		assertTrue(fame.placed(hall, 5000));
		fame.addName("B");
		for ( int i = 0; i < 8; ++i )
		{
			assertTrue(fame.placed(hall, 9000));
			fame.addName("C" + i);
		}
		assertFalse(fame.placed(hall, 9999));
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
		Phone.key('5');
		Phone.command(null);
		Phone.key(keys()[0]);
		Phone.key(keys()[1]);
		byte[] twoMoves = Phone.puzzle();
		Phone.key('*');
		byte[] puzzle = Phone.puzzle();
		String name = PuzzleMidlet.fameForm.getDefaultName();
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
		assertTrue(clock().elapsed() >= elapsed && clock().elapsed() < elapsed + 2000);
		assertEquals(name, PuzzleMidlet.fameForm.getDefaultName());
		Phone.command("Fastest times");
		assertEquals(times, times());
		Phone.command("Done");
		Phone.key('#');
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
		new PuzzleState((byte) (fileVersion() + 1), fileName()).saveAllClassStates(
			PuzzleMidlet.midletInstance, PuzzleMidlet.puzzleControl, PuzzleMidlet.fameForm);
		Phone.restart();

		assertFalse(polyhedron().jumbled());
		assertEquals(3, polyhedron().TWISTSTEPS);
		assertEquals(PuzzleMidlet.STATE_READY, PuzzleMidlet.midletInstance.midletState);
		Phone.command("New puzzle");
		assertSame(PuzzleMidlet.firstPuzzleAlert, Phone.current());
	}

	static Polyhedron polyhedron()
	{
		return PuzzleMidlet.puzzleControl.polyhedron;
	}
}
