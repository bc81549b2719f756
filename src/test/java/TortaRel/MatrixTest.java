/*
 * Checks Matrix.op row by row on a quarter turn, and again after reset.
 */
package TortaRel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatrixTest
{
	@Test
	public void aRowGivesItsCoordinateAndResetGivesTheIdentity()
	{
		// A clockwise quarter turn about x, set up as CubePoly.setSpinVector does
		Matrix turn = new Matrix();
		// The y row is now (0, 0, 1000) and the z row (0, -1000, 0), so (5000, 7000, 7000) goes to
		// (5000, 7000, -7000).
		turn.yK[1] = 0;
		turn.yK[2] = 1000;
		turn.zK[1] = -1000;
		turn.zK[2] = 0;
		Coord3D corner = new Coord3D();
		corner.set(5000, 7000, 7000);

		Coord3D turned = turn.op(corner);
		assertEquals(5000, turned.xK);
		assertEquals(7000, turned.yK);
		assertEquals(-7000, turned.zK);

		// reset brings back the identity, so zK is the corner's own 7000.
		turn.reset();
		turned = turn.op(corner);
		assertEquals(7000, turned.zK);
	}
}
