package TortaRel;

import javax.microedition.lcdui.Display;

// A canvas that makes itself current on the display and handles its own rendering setup.
public interface SmartCanvas
{
	/**
	 * renderNow asks for the canvas to be rendered before it is shown.
	 */
	public	abstract void smartSetCurrentCanvas(Display display, boolean renderNow);
};
