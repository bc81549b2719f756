/*
 * Checks MoveRecorder's limit on kept moves and its redo rule through its public calls.
 */
package TortaRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MoveRecorderTest
{
	@Test
	public void keepsTheLastHundredMovesAndANewMoveDropsTheRedo()
	{
		MoveRecorder moves = new MoveRecorder();
		// Moves on axes 0 to 100 are recorded, 101 in all; undo then finds 100 down to 1 and no
		// more, so the oldest was dropped.
		for ( int i = 0; i <= 100; ++i )
			moves.recordMove(i, true, true);
		for ( int i = 100; i > 1; --i )
		{
			assertEquals(i, moves.lastMoveAxis());
			moves.unrecordMove();
		}
		assertEquals(1, moves.lastMoveAxis());
		moves.unrecordMove();
		assertTrue(moves.undoImpossible());

		// A new move after a redo leaves nothing to redo.
		moves.rerecordMove();
		moves.recordMove(7, false, false);
		assertTrue(moves.redoImpossible());
		assertEquals(7, moves.lastMoveAxis());
	}
}
