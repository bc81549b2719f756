/*
 * Measures puzzle time as a total of finished intervals plus the interval now running, and draws
 * it as mm:ss by clipping digits out of a vertical strip image onto a clock background. goCount is
 * 0 when stopped and 1 when running; start, pause and unpause move between these states, and
 * elapsed adds the two parts. Only the finished total is saved, so saving stops a running clock
 * first.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Stopwatch
{
	private long completedIntervalsTotal;
	private long currentIntervalStart;
	private int goCount;

	private int CLOCKX = 5;
	private int CLOCKY = 5;

	private Image clockPic;					// clock background
	private Image counterPic;					// the little digits that count the time

	public int getWidth()
		{ return clockPic.getWidth(); }
	public int getHeight()
		{ return clockPic.getHeight(); }

	private void paintClockDigit(Graphics g, int val, int power)
	{
		final int CHARWIDTH = 7;
		final int CHARHEIGHT = 13;
		final int GAP = 3;
		final int XOFF = CLOCKX+2;
		final int YOFF = CLOCKY+2;

		// For example, with CLOCKX 5, XOFF is 7: power 3 lands at 7, power 2 at 14, power 1 at
		// 21+3=24 and power 0 at 28+3=31.
		int xPos = XOFF + CHARWIDTH*(3-power);		// higher powers are further left
		if ( power <= 1) xPos += GAP;				// seconds digits shifted right past the separator

		int saveWidth = g.getClipWidth();
		int saveHeight = g.getClipHeight();
		// Show only the wanted digit from the vertical strip of digits
		g.setClip(xPos,YOFF,CHARWIDTH,CHARHEIGHT);
		// Drawing the strip 13*val pixels higher puts digit val's row inside the clip; for val 4
		// the strip starts 52 pixels above YOFF.
		g.drawImage(counterPic, xPos, YOFF-CHARHEIGHT*val, Graphics.LEFT | Graphics.TOP );
		// The clip returns to a rectangle at the origin with the saved width and height.
		g.setClip(0,0,saveWidth,saveHeight);
	}

	private void paintClockDigits(Graphics g, int val)
	{
		// Splits the seconds into two minute digits and two second digits. For example, 754 s
		// gives 4, then 75%6=3, then 12%10=2, then 1, shown as 12:34.
		int left = val;
		int dig = left % 10;
		paintClockDigit(g, dig, 0);

		left /= 10;
		dig = left % 6;
		paintClockDigit(g, dig, 1);

		left /= 6;
		dig = left % 10;
		paintClockDigit(g, dig, 2);

		left /= 10;
		dig = left % 10;
		paintClockDigit(g, dig, 3);
	}

	public void paintTheClock(Graphics g)
	{
		// The clock shows at most 99:59
		if ( elapsed() >= 6000000 ) return;

		g.drawImage(clockPic, CLOCKX, CLOCKY, Graphics.LEFT | Graphics.TOP);
		// 6000000 ms is 100 minutes, so tim is at most 5999 here and the tens-of-minutes digit
		// stays below 10.
		int tim = (int)(elapsed() / 1000);
		paintClockDigits(g, tim);
		System.gc();
	}

	public long elapsed()
	{
		if ( goCount > 0 )
			return completedIntervalsTotal + (System.currentTimeMillis() - currentIntervalStart);
		return completedIntervalsTotal;
	}

	public void pause()
	{
		// Only a running clock adds the current interval to the total before goCount drops to 0.
		if ( goCount == 1 )
			completedIntervalsTotal = elapsed();
		if ( goCount > 0 )	goCount--;
	}

	// A single unpause always resumes the clock
	public void unpause()
	{
		if ( goCount == 0 )
			currentIntervalStart = System.currentTimeMillis();
		goCount = 1;
	}

	public void start()
	{
		completedIntervalsTotal = 0;
		currentIntervalStart = System.currentTimeMillis();
		goCount = 1;
	}

	public void saveMe(DataOutputStream writer) throws IOException
	{
		// A running clock is paused so the running time goes into the total
		if ( goCount > 0 )
		{
			// After saving, the clock is left stopped, and timing resumes only after a later
			// unpause or start.
			goCount = 1;
			pause();
		}
		writer.writeLong(completedIntervalsTotal);
	}

	public void loadMe(DataInputStream reader) throws EOFException, IOException
	{
		completedIntervalsTotal = reader.readLong();
	}

	public void initMe()
	{
		// Clears the total but leaves goCount, so a running clock keeps counting from its current
		// interval start.
		completedIntervalsTotal = 0;
	}

	public Stopwatch(int x, int y)
	{
		currentIntervalStart = System.currentTimeMillis();
		goCount = 0;

		CLOCKX = x;
		CLOCKY = y;

		try
		{
			// Each image is loaded in its own try, so one failure does not stop the other from
			// loading; a failure only prints and leaves that field null.
			counterPic = Image.createImage("/TortaRel/res/counter.png");
		}
		catch (Exception e)
		{
			System.out.println("Exception reading counter image: " + e);
		}

		try
		{
			clockPic = Image.createImage("/TortaRel/res/clock.png");
		}
		catch (Exception e)
		{
			System.out.println("Exception reading clock image: " + e);
		}
	}
}
