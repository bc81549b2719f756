package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/* Base class for the puzzle polyhedra.
 * Interface:
 * initMe loadMe saveMe
 */
public abstract class Polyhedron implements Savable
{
	/**
	 * Number of animation steps per twist; public and changeable by subclasses.
	 */
	public int TWISTSTEPS = 3;
	public int numAxes;
	public int maxTwists;
	public boolean twisted = false;
	public boolean randomRotateNeeded;
	public int XORIGIN;
	public int YORIGIN;

	public Renderer renderer = null;

	protected int screenWidth;
	protected int screenHeight;
	protected int speed = 0;

	/**
	 * Sine and cosine of one animation step, in the subclass's fixed-point scale.
	 */
	protected int SIN_STEP_K, COS_STEP_K;

	public abstract boolean jumbled();
	public abstract void unjumble();
	public abstract void twistSegments();
	public abstract void straighten();

	public abstract void setSpinVector(int spinDirection, boolean clockwise);
	public abstract void doSpin();

	public abstract void paint( Graphics graf );
	public abstract void paintBackground( Graphics graf );
	public abstract void resize(int w, int h);
	public abstract void setSpeed(int speed);
	public abstract void canvasKeyPressed(CanvasControl control, PuzzleMidlet midlet, Canvas canvas, int keyCode);

	/* Do nothing by default, but should be overridden for the twisty puzzles */
	public void rotateSegments()
	{
	}

	/**
	 * Fills through the renderer when one is set, otherwise with Coord2D's plain polygon fill.
	 */
	protected void fillThePolygon(Graphics graf, int[] x, int[] y, int nPoints)
	{
		if ( renderer == null )
			// Do a run of the mill fill
			Coord2D.fillPolygon(graf, x, y, nPoints );
		else
			// Let the renderer fill it
			renderer.fillPolygon(graf, x, y, nPoints );
	}

	public abstract void initMe();
	public abstract void loadMe(DataInputStream reader) throws EOFException, IOException;
	public abstract void saveMe( DataOutputStream writer ) throws IOException;
}
