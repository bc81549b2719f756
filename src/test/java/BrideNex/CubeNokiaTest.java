/*
 * Runs the NokiaChecks against BrideNex.CubeMidletNokia, started once before the class, with the
 * UP game key as the twist and 0xFF0000 as a face colour.
 */
package BrideNex;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;

import TortaRel.NokiaChecks;
import TortaRel.Phone;

public class CubeNokiaTest extends NokiaChecks
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start("BrideNex.CubeMidletNokia");
	}

	protected int twistKey()
	{
		return Phone.gameKey(Canvas.UP);
	}

	protected int faceColour()
	{
		return 0xFF0000;
	}
}
