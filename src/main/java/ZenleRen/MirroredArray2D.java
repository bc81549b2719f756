package ZenleRen;

/**
 * Square array in which locations x, y and y, x are always set to the
 * same value.  It is guaranteed that:
 *
 * get (x, y) == get (y, x) and set (x, y, i) == set (y, x, i)
 */

public class MirroredArray2D
{

    private int[][] array;

    /**
     * Constructs an array with size = the argument.  Each index must
     * be a number between 0 and size - 1 inclusive
     */
    public MirroredArray2D (int size)
    {
        array = new int[size][size];
    }

    public int get (int x, int y)
    {
        return array[x][y];
    }

    public void set (int x, int y, int i)
    {
        // Both cells are written so get stays symmetric; when x == y the same cell is written
        // twice.
        array[x][y] = i;
        array[y][x] = i;
    }

}
