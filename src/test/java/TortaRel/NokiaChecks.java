/*
 * Checks that a Nokia MIDlet starts solved, that a twist key moves play to the taller nokiaCanvas
 * and paints faces there, and that undo keeps that canvas while key code -7 goes back. Each test
 * starts from a reset puzzle on the standard canvas.
 */
package TortaRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import TorsaNix.RendererNokia;

/**
 * The full-screen canvas of a Nokia puzzle MIDlet, run as a user runs it; a subclass starts its
 * MIDlet.
 */
public abstract class NokiaChecks
{
	/** The key of a twist */
	protected abstract int twistKey();

	/** A colour of the puzzle's faces */
	protected abstract int faceColour();

	/**
	 * Each test starts on the standard canvas with the puzzle reset, whatever the test before it
	 * left shown.
	 */
	@Before
	public void solvedOnThePuzzleCanvas() throws Exception
	{
		Phone.solvedOnThePuzzleCanvas();
	}

	@Test
	public void startShowsTheSolvedPuzzleWithTheChoosePicture()
	{
		PuzzleChecks.assertStartedSolvedWithTheChoosePicture();
		assertTrue(PuzzleMidlet.puzzleControl.polyhedron.renderer instanceof RendererNokia);
	}

	@Test
	public void aMoveShowsTheFullCanvasFilledThroughRendererNokia() throws Exception
	{
		Phone.key(twistKey());
		assertSame(PuzzleMidlet.nokiaCanvas, Phone.current());
		// Being taller than tetraCanvas is how the full-screen canvas is told apart.
		assertTrue(PuzzleMidlet.nokiaCanvas.getHeight() > PuzzleMidlet.tetraCanvas.getHeight());

		Image screen = Phone.screen();
		// Counts the pixels of the face colour over the whole screen; more than 500 is taken as
		// filled faces.
		int filled = 0;
		for ( int y = 0; y < screen.getHeight(); ++y )
			for ( int x = 0; x < screen.getWidth(); ++x )
				if ( Phone.colourAt(screen, x, y) == faceColour() )
					++filled;
		assertTrue("pixels of a face colour: " + filled, filled > 500);
	}

	@Test
	public void otherKeysPlayAndTheRightSoftKeyReturnsToThePuzzleCanvasWithItsMenu() throws Exception
	{
		byte[] solved = Phone.puzzle();
		Phone.key(twistKey());
		// '*' undoes the twist: the puzzle is solved again and the Nokia canvas stays current.
		Phone.key('*');
		assertArrayEquals(solved, Phone.puzzle());
		assertSame(PuzzleMidlet.nokiaCanvas, Phone.current());

		// Key code -7 goes back to tetraCanvas, whose menu holds New puzzle.
		Phone.key(-7);
		assertSame(PuzzleMidlet.tetraCanvas, Phone.current());
		assertTrue(Phone.commands().contains("New puzzle"));
	}
}
