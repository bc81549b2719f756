package TortaRel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Stub low level rendering class that fills polygons.
 */
public class Renderer
{
	/* Does nothing in this stub */
	public void fillPolygon(Graphics graf, int[] xPoints, int[] yPoints, int nPoints)
	{
	}

	/**
	 * Returns null if the image cannot be loaded; the error is only printed.
	 */
	public static Image loadImage(String imageFileName)
	{
		Image renderImage = null;
		try
		{
			renderImage = Image.createImage(imageFileName);
		}
		catch (Exception e)
		{
			System.out.println(imageFileName + ": " + e);
		}
		return renderImage;
	}

	/**
	 * Decimal text of i, e.g. 7 gives "7".
	 */
	public static String intToString(int i)
	{
		return Integer.toString(i);
	}
}
