/*
 * Stores one integer colour per axis for axes 0 to 2; any other axis index throws
 * ArrayIndexOutOfBoundsException.
 */
package BrideNex;

public class Cubelet
{
	private int[] colour = new int[3];

	public void setColour(int axis, int colr)
	{
		colour[axis] = colr;
	}

	public int getColour(int axis)
	{
		return colour[axis];
	}

	/**
	 * Every axis starts unset, at -1.
	 */
	public Cubelet()
	{
		for(int i = 0; i < 3; i++)
		{
			colour[i] = -1;
		}
	}
}
