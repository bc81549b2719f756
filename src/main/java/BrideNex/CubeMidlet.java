/*
 * A PuzzleMidlet whose constructor builds a CubePoly bound to itself.
 */
package BrideNex;

import TortaRel.PuzzleMidlet;

public class CubeMidlet extends PuzzleMidlet
{
	public CubeMidlet()
	{
		new CubePoly(this);
	}
}
