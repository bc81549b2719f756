/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves: written from the
 * project's callers so that the Nokia MIDlets build and run in MicroEmulator. Not Nokia's code.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that takes the whole screen, with no room kept for commands; the soft keys reach
 * keyPressed as key codes (the right one as -7).
 */
public abstract class FullCanvas extends Canvas
{
	/**
	 * addCommand works here; Nokia's FullCanvas throws IllegalStateException.
	 */
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
