package TorsaNix;

import TortaRel.PuzzleMidlet;

/**
 * Sets up the Nokia canvas and renderer for a puzzle midlet.
 */

public class PuzzleNokiaCreate
{

    public PuzzleNokiaCreate (PuzzleMidlet midlet)
    {
        // Needs PuzzleMidlet.puzzleControl and its polyhedron to exist already.
        PuzzleNokiaCanvas nokCanvas = new PuzzleNokiaCanvas(midlet, 5, 5);
        PuzzleMidlet.nokiaCanvas = nokCanvas;
        PuzzleMidlet.nokiaSmartCanvas = nokCanvas;
        // Replaces the polyhedron's renderer, so polygons are filled through DirectGraphics.
        PuzzleMidlet.puzzleControl.polyhedron.renderer = new RendererNokia();
    }

}
