package ZenleRen;

import TorsaNix.PuzzleNokiaCreate;

/**
 * PyramidMidletNokia runs a PyramidMidlet, creating a puzzle suite for
 * Nokia devices which support FullCanvas.
 */

public class PyramidMidletNokia extends PyramidMidlet
{

    public PyramidMidletNokia()
    {
        super();
        // Runs after the pyramid is created, since the Nokia setup uses its polyhedron.
        new PuzzleNokiaCreate(this);
    }

}
