package ZenleRen;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

import TortaRel.Phone;
import TortaRel.TimedGameChecks;

public class PyramidTimedGameTest extends TimedGameChecks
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

	protected String fileName()
	{
		return "PyramidData";
	}

	protected byte fileVersion()
	{
		return 12;
	}
}
