/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves: written from the
 * project's callers so that the Nokia MIDlets build and run in MicroEmulator. Not Nokia's code.
 * MIDP's Graphics does no blending, so any alpha but 0 draws opaque.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
	/**
	 * A DirectGraphics that draws on g, filling polygons one scan line at a time.
	 */
	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset,
			                        int nPoints, int argbColor)
			{
				if ( (argbColor >>> 24) == 0 ) return;

				int top = yPoints[yOffset];
				int bottom = top;
				for ( int i = 1; i < nPoints; ++i )
				{
					top = Math.min(top, yPoints[yOffset + i]);
					bottom = Math.max(bottom, yPoints[yOffset + i]);
				}

				int saveColour = g.getColor();
				g.setColor(argbColor & 0xFFFFFF);
				int[] cross = new int[nPoints];
				for ( int y = top; y <= bottom; ++y )
				{
					// Where the edges cross this line, each edge taken from its upper end to just
					// above its lower end, so a shared corner counts once
					int n = 0;
					for ( int i = 0; i < nPoints; ++i )
					{
						int x1 = xPoints[xOffset + i], y1 = yPoints[yOffset + i];
						int j = (i + 1) % nPoints;
						int x2 = xPoints[xOffset + j], y2 = yPoints[yOffset + j];
						if ( (y1 <= y & y < y2) | (y2 <= y & y < y1) )
						{
							int x = x1 + (y - y1) * (x2 - x1) / (y2 - y1);
							// Insertion keeps the crossings sorted
							int k = n++;
							for ( ; k > 0 && cross[k - 1] > x; --k )
								cross[k] = cross[k - 1];
							cross[k] = x;
						}
					}
					// Inside lies between the first and second crossing, the third and fourth...
					for ( int k = 0; k + 1 < n; k += 2 )
						g.drawLine(cross[k], y, cross[k + 1], y);
				}
				g.setColor(saveColour);
			}
		};
	}
}
