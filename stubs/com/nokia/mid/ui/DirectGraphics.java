/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves: written from
 * the project's callers so that the Nokia MIDlets build and run in MicroEmulator. Not Nokia's code.
 */
package com.nokia.mid.ui;

/**
 * Drawing beyond MIDP's Graphics, got from DirectUtils.getDirectGraphics.
 */
public interface DirectGraphics
{
	/**
	 * Fills the polygon of nPoints points, read from xPoints and yPoints starting at xOffset and
	 * yOffset, in argbColor; an alpha of 0 draws nothing.
	 */
	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints,
	                        int argbColor);
}
