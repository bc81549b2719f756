/*
 * Runs the NokiaChecks against ZenleRen.PyramidMidletNokia, started once before the class, with UP
 * as the twist key and 0xFDDC57 as a face colour.
 */
package ZenleRen;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

import TortaRel.NokiaChecks;
import TortaRel.Phone;

public class PyramidNokiaTest extends NokiaChecks
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("ZenleRen.PyramidMidletNokia");
	}

	protected int twistKey()
	{
		return Phone.gameKey(Canvas.UP);
	}

	protected int faceColour()
	{
		return 0xFDDC57;
	}
}
