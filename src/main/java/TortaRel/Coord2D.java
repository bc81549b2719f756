package TortaRel;

import javax.microedition.lcdui.Graphics;

/**
 * A point on the screen, in pixels, and the polygon drawing that MIDP's Graphics lacks.
 */
public class Coord2D
{
	public int x, y;

	public Coord2D()
	{
	}

	public Coord2D(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Fills a convex outline of n points whose last point repeats the first, as a fan of
	 * triangles from the first point.
	 */
	public static void fillPolygon(Graphics g, int[] x, int[] y, int n)
	{
		// The fan stops at n - 2, so the repeated last point is never used. A square given as five
		// points (n = 5) gives triangles 0,1,2 and 0,2,3.
		for ( int i = 1; i < n - 2; ++i )
			g.fillTriangle(x[0], y[0], x[i], y[i], x[i+1], y[i+1]);
	}

	/**
	 * Draws the outline of n points whose last point repeats the first.
	 */
	public static void drawPolygon(Graphics g, int[] x, int[] y, int n)
	{
		// n points give n - 1 segments, and the last one closes the outline because the last point
		// repeats the first.
		for ( int i = 0; i < n - 1; ++i )
			g.drawLine(x[i], y[i], x[i+1], y[i+1]);
	}

	/**
	 * Draws the open line through n points two pixels thick.
	 */
	public static void drawThickPolyline(Graphics g, int[] x, int[] y, int n)
	{
		for ( int i = 0; i < n - 1; ++i )
		{
			g.drawLine(x[i], y[i], x[i+1], y[i+1]);
			// The same segment moved right, down, and right and down makes a 2x2 pen.
			g.drawLine(x[i]+1, y[i], x[i+1]+1, y[i+1]);
			g.drawLine(x[i], y[i]+1, x[i+1], y[i+1]+1);
			g.drawLine(x[i]+1, y[i]+1, x[i+1]+1, y[i+1]+1);
		}
	}
}
