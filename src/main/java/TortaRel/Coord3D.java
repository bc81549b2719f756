package TortaRel;

/**
 * A point in 3D space, each coordinate in 1000ths of a pixel.
 */
public class Coord3D
{
	/**
	 * 1500 is one and a half pixels.
	 */
	public int xK, yK, zK;

	public void set(int xK, int yK, int zK)
	{
		this.xK = xK;
		this.yK = yK;
		this.zK = zK;
	}
}
