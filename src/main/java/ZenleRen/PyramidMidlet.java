package ZenleRen;

import TortaRel.PuzzleMidlet;

/**
 * Puzzle midlet that creates a Pyramid
 */

public class PyramidMidlet extends PuzzleMidlet
{

    public PyramidMidlet()
    {
        super();
        // Built after super() so the midlet's shared state already exists.
        new PyramidPoly(this);
    }

}
