package TortaRel;

/**
 * A 3x3 rotation held as three rows, each entry scaled by 1000.
 */
public class Matrix
{
	public int[] xK = new int[3];
	public int[] yK = new int[3];
	public int[] zK = new int[3];

	/**
	 * Back to the identity.
	 */
	public void reset()
	{
		for ( int i = 0; i < 3; ++i )
		{
			xK[i] = 0;
			yK[i] = 0;
			zK[i] = 0;
		}
		// 1000 on the diagonal stands for 1.
		xK[0] = 1000;
		yK[1] = 1000;
		zK[2] = 1000;
	}

	/**
	 * Returns a new point: row xK gives the new xK, row yK the new yK and row zK the new zK, with
	 * the 1000 scale of the entries divided out.
	 */
	public Coord3D op(Coord3D p)
	{
		Coord3D res = new Coord3D();
		// With entries of magnitude at most 1000, the int sum overflows once a coordinate passes
		// about 715000. The division truncates toward zero.
		res.xK = (xK[0] * p.xK + xK[1] * p.yK + xK[2] * p.zK) / 1000;
		res.yK = (yK[0] * p.xK + yK[1] * p.yK + yK[2] * p.zK) / 1000;
		res.zK = (zK[0] * p.xK + zK[1] * p.yK + zK[2] * p.zK) / 1000;
		return res;
	}

	public Matrix()
	{
		reset();
	}
}
