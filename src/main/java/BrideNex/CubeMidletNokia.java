/*
 * A cube midlet that, once the superclass constructor has built its CubePoly, also builds a
 * PuzzleNokiaCreate for itself.
 */
package BrideNex;

import TorsaNix.PuzzleNokiaCreate;

public class CubeMidletNokia extends CubeMidlet
{
	public CubeMidletNokia()
	{
		new PuzzleNokiaCreate(this);
	}
}
