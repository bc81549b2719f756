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
	 * The loop sets only axes 0 and 1 to -1; axis 2 keeps the Java default of 0.
	 */
	public Cubelet()
	{
		for(int i = 0; i < 2; i++)
		{
			colour[i] = -1;
		}
	}
}
