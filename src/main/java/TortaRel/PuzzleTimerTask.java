/*
 * On each tick, the clock advances only while the canvas is shown, the midlet is timing and no
 * animation is running.
 */
package TortaRel;

import java.util.TimerTask;

public class PuzzleTimerTask extends TimerTask
{
	private PuzzleMidlet midlet;
	public PuzzleTimerTask(PuzzleMidlet midlet)
	{
		this.midlet = midlet;
	}

	public final void run()
	{
		if ( PuzzleMidlet.puzzleControl.canvasIsShown() & (midlet.midletState == PuzzleMidlet.STATE_TIMING) & ! PuzzleMidlet.puzzleControl.animating() )
			PuzzleMidlet.puzzleControl.updateClock();
	}
}
