/*
 * Runs the PuzzleChecks tests against BrideNex.CubeMidlet, started once before the class: LEFT,
 * RIGHT and UP twist axes 0 to 2, four twists bring an axis round, the trial reaches the 2-puzzle
 * and the store is GlassCubeData, version 3.
 */
package BrideNex;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

import TortaRel.Phone;
import TortaRel.PuzzleChecks;

public class CubeTest extends PuzzleChecks
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("BrideNex.CubeMidlet");
	}

	protected int[] keys()
	{
		return new int[] { Phone.gameKey(Canvas.LEFT), Phone.gameKey(Canvas.RIGHT), Phone.gameKey(Canvas.UP) };
	}

	protected int order()
	{
		return 4;
	}

	protected int trialLevel()
	{
		return 2;
	}

	protected String fileName()
	{
		return "GlassCubeData";
	}

	protected byte fileVersion()
	{
		return 3;
	}
}
