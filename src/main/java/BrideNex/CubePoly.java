/*
 * Models a 2x2x2 colour cube puzzle on a MIDP canvas: the colour state sits in eight cubelets with
 * three coloured sides each, and the drawing state sits in eight corner vertices projected onto
 * grids of screen points. setSpinVector builds a one-step rotation matrix, and doSpin turns the
 * corners and reprojects them, which animates a twist; twistSegments applies the finished twist to
 * the colours. paint draws either the whole cube or, while the twisted flag is set, the still half
 * from fixed projections and the turning half from rotated ones, each as back stickers, back
 * lines, front stickers, front lines. The shared flags drawingUnrotatedPart and
 * drawingObscuredPart, the step count and the spin direction decide which stickers and lines count
 * as hidden. saveMe and loadMe store the 24 outer sticker colours and the speed in one fixed
 * order.
 */
package BrideNex;

import TortaRel.CanvasControl;
import TortaRel.Coord2D;
import TortaRel.Coord3D;
import TortaRel.InfoScreen;
import TortaRel.Matrix;
import TortaRel.Polyhedron;
import TortaRel.PuzzleCanvas;
import TortaRel.PuzzleMidlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Reads and writes inherited fields such as twisted, TWISTSTEPS, SIN_STEP_K, COS_STEP_K, XORIGIN,
 * YORIGIN, screenWidth, screenHeight and speed alongside its own fields, so those must be kept
 * consistent with the methods here.
 */
public class CubePoly extends Polyhedron {
/**
 * unrotateVertices puts every corner at plus or minus this value on each axis, so the whole cube
 * spans twice this value and each cubelet's edge equals it; setSize derives it from the screen
 * size.
 */
private int  cubeletSizeK;                   // size of the entire cubelet, in 1000ths of a pixel

/**
 * Indexed [x][y][z] with 0 or 1, where index 0 on an axis is the layer that twisting moves. Each
 * cubelet keeps three colour slots: 0 for its side facing along x, 1 for y and 2 for z. setColour
 * maps the codes 0 to 5 to screen colours.
 */
private Cubelet cubelet[][][];              // the 8 components

/**
 * Before any spin, index 0 sits at +K and index 1 at -K on each axis, with K being cubeletSizeK.
 */
private Coord3D vertex[][][];               // the coordinates of the 8 vertices in 3D space

/**
 * Both grids run 0 to 2 per axis. Even indices hold projected corners, because a grid index is
 * twice the vertex index. Odd indices hold averaged edge midpoints, face centres and the cube
 * centre. uPoints is filled once per resize from the straightened corners and serves the half that
 * stays still; rPoints is recomputed after every spin step.
 */
private Coord2D uPoints[][][],              // the 2D projections of the vertices in unrotated position
                rPoints[][][];              // the 2D projections, rotated

/**
 * Filled by setSpinVector with entries in thousandths and applied to every corner by doSpin.
 */
private Matrix  C = new Matrix();           // the matrix representing one step of the spin

/**
 * Shared paint state that the lower helpers read instead of taking parameters.
 * drawingUnrotatedPart picks uPoints or rPoints and decides which cubelets and lines belong to the
 * half being drawn. drawingObscuredPart, set by paintFacesLayer, makes paintAFace shrink stickers
 * more and skip their outlines.
 */
private boolean drawingUnrotatedPart = false,
                drawingObscuredPart = false;

/**
 * Set by setSpinVector; it also chooses which layer twistSegmentsOnce permutes and which half-cube
 * line painter runs.
 */
private int     spinAxis = 0;               // 0 = x, 1 = y, 2 = z

/**
 * When false, twistSegments makes three quarter turns, and the past-halfway tables for the
 * anticlockwise case are used in setStrokeType and faceObscured.
 */
private boolean spinClockwise = true;

/**
 * Incremented by doSpin and reset by straighten. lessThanHalfway compares it with TWISTSTEPS / 2;
 * with TWISTSTEPS 3 that limit is 1, so steps 0 and 1 use the before-halfway tables and step 2
 * onward uses the others.
 */
private int     numStepsDone;               // number of steps so far of the spin

private Random randFace = new Random(),
               randDir = new Random();
   /**
    * Used by project, where a step along +x moves a point left and down on screen, a step along +y
    * moves it right and down, and a step along +z moves it straight up.
    */
   private final int COS30K = 866,      // cos(30), scaled to fixed point 1000
                 SIN30K = 500;      // sin(30)
// =======================================================================================
//        S T O R E   G A M E

public void saveMe(DataOutputStream outputStream) throws IOException {

   // Writes 24 ints, then the speed, for 25 ints in all. The face axis f is outermost, then the
   // side s, which is the cubelet index on that axis, then the two other indices. So the first
   // four values are slot 0 of cubelets [0][0][0], [0][0][1], [0][1][0] and [0][1][1]. loadMe
   // reads in exactly this order, so the two loops must change together.
   int segColour = -1 ;
   for (int f = 0; f < 3; f++)
      for (int s = 0; s < 2; s++)
         for (int m = 0; m < 2; m++)
            for (int n = 0; n < 2; n++) {
               // s always fills the index for axis f, so each run of four values is one outer face
               // of the cube, read from slot f.
               if (f == 0)
                  segColour = cubelet[s][m][n].getColour(0);

               if (f == 1)
                  segColour = cubelet[m][s][n].getColour(1);

               if (f == 2)
                  segColour = cubelet[m][n][s].getColour(2);

               outputStream.writeInt(segColour);
               }

   // Stored as a raw value; loadMe passes it back through setSpeed to rebuild the step count and
   // step angle.
   outputStream.writeInt(speed);
   }
// =======================================================================================
//        R E S T O R E   G A M E

public void loadMe(DataInputStream inputStream) throws EOFException, IOException {

   // Reads the colours in the same nesting as saveMe writes them. A short stream throws
   // EOFException partway through, and the cubelets read before that point keep their new colours.
   for (int f = 0; f < 3; f++)
      for (int s = 0; s < 2; s++)
         for (int m = 0; m < 2; m++)
            for (int n = 0; n < 2; n++) {
               int segColour = inputStream.readInt();

               if (f == 0)
                  cubelet[s][m][n].setColour(0, segColour);

               if (f == 1)
                  cubelet[m][s][n].setColour(1, segColour);

               if (f == 2)
                  cubelet[m][n][s].setColour(2, segColour);
               }

   // setSpeed assigns speed again and, only for values 0 to 9, sets the step count and step sine
   // and cosine; any other value leaves the earlier step settings in place.
   speed = inputStream.readInt() ;
   setSpeed(speed) ;
   }
   // ****************************************************************************************
   //          Initialise MIDlet

public void initMe() {
   // Starts from the solved colouring at speed 7, which gives three animation steps of 30 degrees
   // each.
   unjumble();
   setSpeed(7);
   }

// -------------------------------------------------------------------------------------------
//      Jumbled

public boolean jumbled() {
   // Scans all 24 stickers without stopping early and returns true if any sticker differs from the
   // first sticker read on its outer face. Right after unjumble every face has a single colour, so
   // the result is false.
   boolean jumbledState = false;
   int currentFace = -1,
       faceColour = -1,
       segColour = -1;


   for (int f = 0; f < 3; f++)
      for (int s = 0; s < 2; s++) {
         // Numbers the six outer faces 0 to 5. The value changes exactly when the two inner loops
         // restart, so the first sticker of each face seeds faceColour.
         int thisFace = 2 * f + s;
         for (int m = 0; m < 2; m++)
            for (int n = 0; n < 2; n++) {
               if (f == 0)
                  segColour = cubelet[s][m][n].getColour(0);

               if (f == 1)
                  segColour = cubelet[m][s][n].getColour(1);

               if (f == 2)
                  segColour = cubelet[m][n][s].getColour(2);

               // currentFace starts at -1, which matches no face number, so the very first sticker
               // always takes this branch.
               if (thisFace != currentFace) { // first colour encountered on new face
                  currentFace = thisFace;
                  faceColour = segColour;
                  }
               else { // we're on the same face - so check if it matches
                  if (segColour != faceColour)
                     jumbledState = true;
                  }

               }
         }

   return jumbledState;
   }// -------------------------------------------------------------------------------------------
//      Set Colour

private void setColour(Graphics g, int colour) {
   // Colour codes 0 to 5 get fixed RGB values; any other code draws black.
   switch (colour) {
         case 0 : g.setColor(255, 0, 0);
         break;
         case 1 : g.setColor(255, 255, 255);
         break;
         case 2 : g.setColor(0, 0, 255);
         break;
         case 3 : g.setColor(0, 255, 255);
         break;
         case 4 : g.setColor(255, 192, 0);
         break;
         case 5 : g.setColor(192, 128, 255);
         break;
         default: g.setColor(0, 0, 0);
         }
   }
// =======================================================================================

public void unjumble() {

   // Builds the solved state by giving each outer face a single code: the x sides get 0 and 1, the
   // y sides 2 and 3, the z sides 4 and 5. For example, cubelet [1][0][1] gets codes 1, 2 and 5 in
   // slots 0, 1 and 2.
   final int D = 2 ;

   for (int x = 0; x < D; x++)
      for (int y = 0; y < D; y++)
         for (int z = 0; z < D; z++) {
            if (x == 0)
               cubelet[x][y][z].setColour(0, 0);
            else
               cubelet[x][y][z].setColour(0, 1);

            if (y == 0)
               cubelet[x][y][z].setColour(1, 2);
            else
               cubelet[x][y][z].setColour(1, 3);

            if (z == 0)
               cubelet[x][y][z].setColour(2, 4);
            else
               cubelet[x][y][z].setColour(2, 5);
            }
   }
/**
 * Uses three calls of twistSegmentsOnce for the other direction, because three quarter turns one
 * way leave the same arrangement as one quarter turn the other way.
 */
public void twistSegments() {
      if (spinClockwise)
         twistSegmentsOnce();
      else {
         twistSegmentsOnce();
         twistSegmentsOnce();
         twistSegmentsOnce();
         }    // end else
   }
/**
 * Moves the four cubelets at index 0 on spinAxis one step around a cycle, each taking the colours
 * of its neighbour. The slot for the turn axis keeps its colour and the other two slots trade
 * places, because a quarter turn about an axis swaps which of the other two axes each side faces.
 */
public void twistSegmentsOnce(){
   // Holds the first cubelet's colours, because that cubelet is overwritten first but its old
   // colours are still needed for the last one in the cycle.
   Cubelet save = new Cubelet();

   switch (spinAxis) {
      // Cycle [0][0][0] <- [0][1][0] <- [0][1][1] <- [0][0][1] <- saved; slot 0 stays put while
      // slots 1 and 2 swap.
      case 0: { // x-axis rotation
            save.setColour(0, cubelet[0][0][0].getColour(0));
            save.setColour(1, cubelet[0][0][0].getColour(1));
            save.setColour(2, cubelet[0][0][0].getColour(2));
            cubelet[0][0][0].setColour(0, cubelet[0][1][0].getColour(0));
            cubelet[0][0][0].setColour(1, cubelet[0][1][0].getColour(2));
            cubelet[0][0][0].setColour(2, cubelet[0][1][0].getColour(1));
            cubelet[0][1][0].setColour(0, cubelet[0][1][1].getColour(0));
            cubelet[0][1][0].setColour(1, cubelet[0][1][1].getColour(2));
            cubelet[0][1][0].setColour(2, cubelet[0][1][1].getColour(1));
            cubelet[0][1][1].setColour(0, cubelet[0][0][1].getColour(0));
            cubelet[0][1][1].setColour(1, cubelet[0][0][1].getColour(2));
            cubelet[0][1][1].setColour(2, cubelet[0][0][1].getColour(1));
            cubelet[0][0][1].setColour(0, save.getColour(0));
            cubelet[0][0][1].setColour(1, save.getColour(2));
            cubelet[0][0][1].setColour(2, save.getColour(1));
            break;
         }

      // Cycle over y = 0: [0][0][0] <- [0][0][1] <- [1][0][1] <- [1][0][0] <- saved; slot 1 stays
      // put while slots 0 and 2 swap.
      case 1: { // y-axis rotation
            save.setColour(1, cubelet[0][0][0].getColour(1));
            save.setColour(2, cubelet[0][0][0].getColour(2));
            save.setColour(0, cubelet[0][0][0].getColour(0));
            cubelet[0][0][0].setColour(1, cubelet[0][0][1].getColour(1));
            cubelet[0][0][0].setColour(2, cubelet[0][0][1].getColour(0));
            cubelet[0][0][0].setColour(0, cubelet[0][0][1].getColour(2));
            cubelet[0][0][1].setColour(1, cubelet[1][0][1].getColour(1));
            cubelet[0][0][1].setColour(2, cubelet[1][0][1].getColour(0));
            cubelet[0][0][1].setColour(0, cubelet[1][0][1].getColour(2));
            cubelet[1][0][1].setColour(1, cubelet[1][0][0].getColour(1));
            cubelet[1][0][1].setColour(2, cubelet[1][0][0].getColour(0));
            cubelet[1][0][1].setColour(0, cubelet[1][0][0].getColour(2));
            cubelet[1][0][0].setColour(1, save.getColour(1));
            cubelet[1][0][0].setColour(2, save.getColour(0));
            cubelet[1][0][0].setColour(0, save.getColour(2));
            break;
         }

      // Cycle over z = 0: [0][0][0] <- [1][0][0] <- [1][1][0] <- [0][1][0] <- saved; slot 2 stays
      // put while slots 0 and 1 swap. This is the last case, so it needs no break.
      case 2: { // z-axis rotation
            save.setColour(2, cubelet[0][0][0].getColour(2));
            save.setColour(0, cubelet[0][0][0].getColour(0));
            save.setColour(1, cubelet[0][0][0].getColour(1));
            cubelet[0][0][0].setColour(2, cubelet[1][0][0].getColour(2));
            cubelet[0][0][0].setColour(0, cubelet[1][0][0].getColour(1));
            cubelet[0][0][0].setColour(1, cubelet[1][0][0].getColour(0));
            cubelet[1][0][0].setColour(2, cubelet[1][1][0].getColour(2));
            cubelet[1][0][0].setColour(0, cubelet[1][1][0].getColour(1));
            cubelet[1][0][0].setColour(1, cubelet[1][1][0].getColour(0));
            cubelet[1][1][0].setColour(2, cubelet[0][1][0].getColour(2));
            cubelet[1][1][0].setColour(0, cubelet[0][1][0].getColour(1));
            cubelet[1][1][0].setColour(1, cubelet[0][1][0].getColour(0));
            cubelet[0][1][0].setColour(2, save.getColour(2));
            cubelet[0][1][0].setColour(0, save.getColour(1));
            cubelet[0][1][0].setColour(1, save.getColour(0));
            }
   } // end switch
} // end twistSegmentsOnce()


   // ****************************************************************************************
   //         Fill Polygon

private void fillPolygon(Graphics g, Coord2D a, Coord2D b, Coord2D c, Coord2D d) {
   // Copies the four corners into arrays of length 5 and repeats the first point at the end, so
   // fillThePolygon gets a closed outline of five points.
   int [] x = new int[5],
          y = new int[5];

   x[0] = a.x;
   x[1] = b.x;
   x[2] = c.x;
   x[3] = d.x;

   y[0] = a.y;
   y[1] = b.y;
   y[2] = c.y;
   y[3] = d.y;

   x[4] = x[0];
   y[4] = y[0];
   fillThePolygon(g, x, y, 5);
   }

   // ========================================================
   //      Draw Polygon

private void drawPolygon(Graphics g, Coord2D a, Coord2D b, Coord2D c, Coord2D d) {
   // Draws the edges in order a-b, b-c, c-d, then d back to a, so the corners must be passed in
   // order around the quadrilateral.
   g.drawLine(a.x, a.y, b.x, b.y);
   g.drawLine(b.x, b.y, c.x, c.y);
   g.drawLine(c.x, c.y, d.x, d.y);
   g.drawLine(d.x, d.y, a.x, a.y);
   }

   // ****************************************************************************************
   //      Interpolate 2-dimensionally

private Coord2D interpolate(int percent, Coord2D a, Coord2D b) {
   Coord2D res = new Coord2D();

   // Gives a the weight percent and b the rest, and integer division truncates toward zero. For
   // example, percent 62, a.x 10 and b.x 0 give 620 / 100 = 6.
   res.x = (percent * a.x + (100 - percent) * b.x) / 100;
   res.y = (percent * a.y + (100 - percent) * b.y) / 100;
   return res;
   }

   // ****************************************************************************************
   //      Compute 2D average of two points

private Coord2D average(Coord2D a, Coord2D b) {
   Coord2D res = new Coord2D();

   // The integer midpoint drops any half toward zero; for example, (3 + 4) / 2 gives 3.
   res.x = (a.x + b.x) / 2;
   res.y = (a.y + b.y) / 2;
   return res;
   }

   // ****************************************************************************************
   //         Paint A Face

private void paintAFace(Graphics g, Coord2D a, Coord2D b, Coord2D c, Coord2D d) {
   // Shrinks the quadrilateral toward the midpoint of its diagonal a-c, which leaves gaps between
   // stickers. Front stickers keep 62 percent of each corner's offset from that centre and back
   // stickers keep 45 percent. A corner 10 pixels right of the centre lands at 6 in front and at 4
   // at the back.
   Coord2D centre = average(a, c),p,q,r,s;

   if (drawingObscuredPart){ // bunch together to accentuate inside
       p = interpolate(45, a, centre);
       q = interpolate(45, b, centre);
       r = interpolate(45, c, centre);
       s = interpolate(45, d, centre);
   }else { // draw as normal
       p = interpolate(62, a, centre);
       q = interpolate(62, b, centre);
       r = interpolate(62, c, centre);
       s = interpolate(62, d, centre);
       }
   // Fills with the colour facePaint chose earlier. Only front stickers then get a black outline,
   // which also leaves g set to black.
   fillPolygon(g, p, q, r, s);
   if (!drawingObscuredPart){            // draw outline in black...
      g.setColor(0, 0, 0);
      drawPolygon(g, p, q, r, s);
      }
   }

   // ****************************************************************************************
   //         Unrotate points

private void unrotateVertices() {
    
    // Places each corner at +K for index 0 and -K for index 1 on every axis; for example,
    // vertex[1][0][1] goes to (-K, K, -K). straighten calls this so that the next spin starts from
    // exact positions rather than from earlier rotated ones.
    final int K = cubeletSizeK,D = 2 ;


   // precondition : K = global variable cubeletSize

   for (int x = 0; x < D; x++) {
      for (int y = 0; y < D; y++) {
         for (int z = 0; z < D; z++) {
            vertex[x][y][z].set(K - (2 * x) * K, K- (2 * y) * K, K - (2 * z) * K);
            }
         }
      }
   }

   // ****************************************************************************************
   //         Project

private Coord2D project(Coord3D p) {
   // A fixed-point parallel projection. Coordinates are in thousandths of a pixel and COS30K and
   // SIN30K are in thousandths, so the products are divided by a million and z by a thousand.
   // Screen y grows downward, so a larger z moves the point up. With K = 50000, vertex (K, -K, K)
   // maps to (XORIGIN - 86, YORIGIN - 50).
   Coord2D q = new Coord2D();

   q.x = XORIGIN + COS30K * (p.yK - p.xK) / 1000000;
   q.y = YORIGIN + (SIN30K * (p.xK + p.yK) / 1000000) - (p.zK / 1000);
   return q;
   }

   // ****************************************************************************************
   //         Set 2D Points

private void set2DPoints(Coord2D [] [] [] p) {
   // Projects the eight corners into the even grid positions first, because every later average
   // reads them. Each odd position is then the average of two projected points. Apart from
   // rounding, this equals projecting the 3D midpoint, since the projection is linear.
   final int D = 2 ;

   for (int x = 0; x < D; x++)
      for (int y = 0; y < D; y++)
         for (int z = 0; z < D; z++)
            p[2 * x][2 * y][2 * z] = project(vertex[x][y][z]);

   // Edge midpoints in the plane x = 0, each lying between two corners of that face.
   p[0][0][1] = average(p[0][0][0], p[0][0][2]);
   p[0][1][0] = average(p[0][0][0], p[0][2][0]);
   p[0][2][1] = average(p[0][2][0], p[0][2][2]);
   p[0][1][2] = average(p[0][0][2], p[0][2][2]);

   // Midpoints of the four edges that run along x.
   p[1][0][0] = average(p[0][0][0], p[2][0][0]);
   p[1][0][2] = average(p[0][0][2], p[2][0][2]);
   p[1][2][0] = average(p[0][2][0], p[2][2][0]);
   p[1][2][2] = average(p[0][2][2], p[2][2][2]);

   // Edge midpoints in the plane x = 2.
   p[2][0][1] = average(p[2][0][0], p[2][0][2]);
   p[2][1][0] = average(p[2][0][0], p[2][2][0]);
   p[2][2][1] = average(p[2][2][0], p[2][2][2]);
   p[2][1][2] = average(p[2][0][2], p[2][2][2]);

   // Face centres come from opposite corners of each face; the cube centre at the end comes from
   // the main diagonal.
   p[0][1][1] = average(p[0][0][0], p[0][2][2]);
   p[2][1][1] = average(p[2][0][0], p[2][2][2]);

   p[1][0][1] = average(p[0][0][0], p[2][0][2]);
   p[1][2][1] = average(p[0][2][0], p[2][2][2]);

   p[1][1][0] = average(p[0][0][0], p[2][2][0]);
   p[1][1][2] = average(p[0][0][2], p[2][2][2]);

   p[1][1][1] = average(p[0][0][0], p[2][2][2]);
   }
   // ****************************************************************************************
   //         Less Than Halfway


private boolean lessThanHalfway() { return (numStepsDone <= TWISTSTEPS / 2);}

   // ****************************************************************************************
   //         Set Stroke Type

private boolean setStrokeType(Graphics g, int axis, int y, int z) {
   // Picks the grey for one grid line parallel to axis and returns whether it counts as hidden:
   // dark grey 128 if it does, light grey 192 if not. y and z are the line's grid indices on the
   // other two axes, and callers pass them in cyclic order: y then z for axis 0, z then x for axis
   // 1, x then y for axis 2.
   boolean obscured = false;
   // The cyclic distance from the line's axis to the spin axis, from 0 to 2; for example, spinAxis
   // 2 and axis 0 give (3 + 2 - 0) % 3 = 2. It selects the table used once the spin is past
   // halfway.
   int relativeAxis = (3 + spinAxis - axis) % 3;

   // Before halfway, and always for the still half, the hidden lines are the three at (2,2), (1,2)
   // and (2,1), which are on the side at grid index 2, where the corners sit at -K.
   if (lessThanHalfway() | drawingUnrotatedPart) {
      obscured = ((y == 2) & (z == 2));
      obscured = ((y == 1) & (z == 2)) | obscured;
      obscured = ((y == 2) & (z == 1)) | obscured;
      }
   else if (spinClockwise) { // we're past halfway
      switch (relativeAxis) {
         case 0: {
               obscured = ((y == 0) & (z == 2)) | obscured;
               obscured = ((y == 0) & (z == 1)) | obscured;
               obscured = ((y == 1) & (z == 2)) | obscured;
               break;
            }

         case 1: {
               obscured = ((y == 2) & (z == 0)) | obscured;
               obscured = ((y == 1) & (z == 0)) | obscured;
               obscured = ((y == 2) & (z == 1)) | obscured;
               break;
            }

         case 2: {
               obscured = ((y == 2) & (z == 2)) | obscured;
               obscured = ((y == 1) & (z == 2)) | obscured;
               obscured = ((y == 2) & (z == 1)) | obscured;
               }
         }    // end switch
      }
   else {       // we're past halfway, and rotating anticlockwise
      // For an anticlockwise spin, relative axis 1 keeps the before-halfway set, while relative
      // axes 0 and 2 hide a different three lines.
      switch (relativeAxis) {
         case 0: {
               obscured = ((y == 2) & (z == 1)) | obscured;
               obscured = ((y == 2) & (z == 0)) | obscured;
               obscured = ((y == 1) & (z == 0)) | obscured;
               break;
            }

         case 1: {
               obscured = ((y == 2) & (z == 2)) | obscured;
               obscured = ((y == 1) & (z == 2)) | obscured;
               obscured = ((y == 2) & (z == 1)) | obscured;
               break;
            }

         case 2: {
               obscured = ((y == 0) & (z == 2)) | obscured;
               obscured = ((y == 1) & (z == 2)) | obscured;
               obscured = ((y == 0) & (z == 1)) | obscured;
               }
         }    // end switch
      }

   // The colour stays set on g, and each caller draws its line right after this call.
   if (obscured)
      g.setColor(128, 128, 128);
   else
      g.setColor(192, 192, 192);
   return obscured;
   }

   // ****************************************************************************************

private void drawLine(Graphics g, Coord2D a, Coord2D b) {
   g.drawLine(a.x, a.y, b.x, b.y);
   }
   // ****************************************************************************************
   //         Paint Lines Layer


private void paintLinesLayer(Graphics g, boolean frontLayer) {
   // For each axis, draws the eight full-length grid lines from index 0 to 2, skipping the one
   // through the middle of the cube at (1,1). A hidden line is drawn in the back pass and a
   // visible one in the front pass, so across both passes each line is drawn exactly once.
   final int D=3;
   boolean obscured,backLayer = !frontLayer;

   for (int y = 0; y < D; y++)
      for (int z = 0; z < D; z++)
         if (!((y == 1) & (z == 1))) {
            obscured = setStrokeType(g, 0, y, z);

            if (backLayer == obscured) {
               drawLine(g, rPoints[0][y][z], rPoints[2][y][z]);
               }
            }

   for (int x = 0; x < D; x++)
      for (int z = 0; z < D; z++)
         if (!((x == 1) & (z == 1))) {
            // z comes before x here, which keeps the two other indices in cyclic order for
            // setStrokeType.
            obscured = setStrokeType(g, 1, z, x);

            if (backLayer == obscured) {
               drawLine(g, rPoints[x][0][z], rPoints[x][2][z]);
               }
            }

   for (int x = 0; x < D; x++)
      for (int y = 0; y < D; y++)
         if (!((x == 1) & (y == 1))) {
            obscured = setStrokeType(g, 2, x, y);

            if (backLayer == obscured) {
               drawLine(g, rPoints[x][y][0], rPoints[x][y][2]);
               }
            }
   }


// **************************************************************************
//              Paint Lines Layer - Using X Axis

private void XhalfPaintLinesLayer (Graphics g, boolean frontLayer){
    // Draws only one half's lines for a spin about x. The still half uses uPoints and the turning
    // half uses rPoints.
    Coord2D [] [] []      p;
    if (drawingUnrotatedPart)
       p = uPoints;
    else
       p = rPoints;

    final int D=3;
    boolean   obscured  ,
              backLayer = !frontLayer;
    // Lines along x cover half the cube: grid x 1 to 2 for the still half and 0 to 1 for the
    // turning half.
    int  x1 = (drawingUnrotatedPart ? 1 : 0),
         x2   = x1 + 1;


    for (int y=0;y<D;y++)
        for (int z=0;z<D;z++)
            if (!((y==1)&(z==1))){
                obscured = setStrokeType (g,0,y,z);
                if (backLayer == obscured)
                    drawLine (g,p[x1][y][z],p[x2][y][z]);
                }

    // Lines along y and z lie in planes of constant x. The still half draws only plane 2 and the
    // turning half draws planes 0 and 1, so the middle plane is drawn with the turning layer.
    if (drawingUnrotatedPart){
       x1 = 2;
       x2   = 3; 
       }
    else{
       x1 = 0;
       x2 = 2;
       }

    for (int x=x1;x<x2;x++)
        for (int z=0;z<D;z++)
            if (!((x==1)&(z==1))){
                obscured = setStrokeType (g,1,z,x);
                if (backLayer == obscured)
                    drawLine (g,p[x][0][z],p[x][2][z]);
                }

    for (int x=x1;x<x2;x++)
        for (int y=0;y<D;y++)
            if (!((x==1)&(y==1))){
                obscured = setStrokeType (g,2,x,y);
                if (backLayer == obscured)
                    drawLine (g,p[x][y][0],p[x][y][2]);
                }
    }  //  (Half) Paint Lines Layer - X axis


// **************************************************************************
//              Paint Lines Layer - Using Y Axis

private void YhalfPaintLinesLayer (Graphics g, boolean frontLayer){
    // Works like the x version for a spin about y. The still half owns grid y from 1 to 2 and
    // plane y = 2, and the turning half owns y from 0 to 1 and planes 0 and 1.
    final int D=3;
    boolean   obscured  ,
              backLayer = !frontLayer;

    if (drawingUnrotatedPart){
        // With y fixed at 2 the centre test never excludes anything, so all three lines along x in
        // that plane are drawn.
        for (int y=2;y<D;y++)
            for (int z=0;z<D;z++)
                if (!((y==1)&(z==1))){
                    obscured = setStrokeType (g,0,y,z);
                    if (backLayer == obscured)
                        drawLine (g,uPoints[0][y][z],uPoints[2][y][z]);
                    }

        for (int x=0;x<D;x++)
            for (int z=0;z<D;z++)
                if (!((x==1)&(z==1))){
                    obscured = setStrokeType (g,1,z,x);
                    if (backLayer == obscured)
                        drawLine (g,uPoints[x][1][z],uPoints[x][2][z]);
                    }

        for (int x=0;x<D;x++)
            for (int y=2;y<D;y++)
                if (!((x==1)&(y==1))){
                    obscured = setStrokeType (g,2,x,y);
                    if (backLayer == obscured)
                        drawLine (g,uPoints[x][y][0],uPoints[x][y][2]);
                    }
            }
    else{
        // Turning half: lines along x in planes y = 0 and 1, drawn from rPoints, with the centre
        // line at (1,1) still skipped.
        for (int y=0;y<2;y++)
            for (int z=0;z<D;z++)
                if (!((y==1)&(z==1))){
                    obscured = setStrokeType (g,0,y,z);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[0][y][z],rPoints[2][y][z]);
                    }

        for (int x=0;x<D;x++)
            for (int z=0;z<D;z++)
                if (!((x==1)&(z==1))){
                    obscured = setStrokeType (g,1,z,x);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[x][0][z],rPoints[x][1][z]);
                    }

        for (int x=0;x<D;x++)
            for (int y=0;y<2;y++)
                if (!((x==1)&(y==1))){
                    obscured = setStrokeType (g,2,x,y);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[x][y][0],rPoints[x][y][2]);
                    }
            }

    }  //  (Half) Paint Lines Layer - Y axis


// **********************************************************************************************
//          Paint Lines Layer - using Z axis

private void ZhalfPaintLinesLayer (Graphics g, boolean frontLayer) {
    // Works like the x version for a spin about z. The still half owns grid z from 1 to 2 and
    // plane z = 2, and the turning half owns z from 0 to 1 and planes 0 and 1.
    final int D=3;
    boolean obscured,backLayer = !frontLayer;

    if (drawingUnrotatedPart){

        for (int y=0;y<D;y++)
        for (int z=2;z<D;z++)
            if (!((y==1)&(z==1))){
                obscured = setStrokeType (g,0,y,z);
                if (backLayer == obscured)
                    drawLine (g,uPoints[0][y][z],uPoints[2][y][z]);
                }

        for (int x=0;x<D;x++)
            for (int z=2;z<D;z++)
                if (!((x==1)&(z==1))){
                    obscured = setStrokeType (g,1,z,x);
                    if (backLayer == obscured)
                        drawLine (g,uPoints[x][0][z],uPoints[x][2][z]);
                    }

        for (int x=0;x<D;x++)
            for (int y=0;y<D;y++)
                if (!((x==1)&(y==1))){
                    obscured = setStrokeType (g,2,x,y);
                    if (backLayer == obscured)
                        drawLine (g,uPoints[x][y][1],uPoints[x][y][2]);
                    }
            }
    else{

        for (int y=0;y<D;y++)
            for (int z=0;z<2;z++)
                if (!((y==1)&(z==1))){
                    obscured = setStrokeType (g,0,y,z);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[0][y][z],rPoints[2][y][z]);
                    }

        for (int x=0;x<D;x++)
            for (int z=0;z<2;z++)
                if (!((x==1)&(z==1))){
                    obscured = setStrokeType (g,1,z,x);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[x][0][z],rPoints[x][2][z]);
                    }

        for (int x=0;x<D;x++)
            for (int y=0;y<D;y++)
                if (!((x==1)&(y==1))){
                    obscured = setStrokeType (g,2,x,y);
                    if (backLayer == obscured)
                        drawLine (g,rPoints[x][y][0],rPoints[x][y][1]);
                    }
            } // end else
    }  // (Half) Paint Lines Layer - Z Axis

// **************************************************************************************

private void halfPaintLinesLayer (Graphics g, boolean frontLayer){
    // Only spin axes 0, 1 and 2 are handled; any other value of spinAxis draws no lines.
    switch (spinAxis){
        case 0:
            XhalfPaintLinesLayer (g, frontLayer);
            break;
        case 1:
            YhalfPaintLinesLayer (g, frontLayer);
            break;
        case 2:
            ZhalfPaintLinesLayer (g, frontLayer);
        }// end switch
    }// (Half) paint Lines Layer

//   ****************************************************************************************
//                Face Obscured

private boolean faceObscured(int face,int x,int y,int z){
    // Decides whether a cubelet's sticker on the given face axis counts as obscured, which sends
    // it to the back pass. Before halfway, and always for the still half, the obscured sticker is
    // the one at index 1 on that axis, where the corners sit at -K. Past halfway, one face
    // perpendicular to the spin switches to index 0, depending on axis and direction; for example,
    // a clockwise spin about x switches the y face.
    boolean obscured = false ;

    if (lessThanHalfway() | drawingUnrotatedPart){
        obscured = (face==0) & (x==1);
        obscured = ((face==1)&(y==1))|obscured;
        obscured = ((face==2)&(z==1))|obscured;
            }
        else
        if (spinClockwise){
            switch (spinAxis){
                case 0:
                    obscured = ((face==0)&(x==1))|obscured;
                    obscured = ((face==1)&(y==0))|obscured;
                    obscured = ((face==2)&(z==1))|obscured;
                    break;
                case 1:
                    obscured = ((face==0)&(x==1))|obscured;
                    obscured = ((face==1)&(y==1))|obscured;
                    obscured = ((face==2)&(z==0))|obscured;
                    break;
                case 2:
                    obscured = ((face==0)&(x==0))|obscured;
                    obscured = ((face==1)&(y==1))|obscured;
                    obscured = ((face==2)&(z==1))|obscured;
                }
            }
        else {   // we're past halfway, and spinning anticlockwise
            switch (spinAxis){
                case 0 :
                    obscured = ((face==0)&(x==1))|obscured;
                    obscured = ((face==1)&(y==1))|obscured;
                    obscured = ((face==2)&(z==0))|obscured;
                    break;
                case 1 :
                    obscured = ((face==0)&(x==0))|obscured;
                    obscured = ((face==1)&(y==1))|obscured;
                    obscured = ((face==2)&(z==1))|obscured;
                    break;
                case 2 :
                    obscured = ((face==0)&(x==1))|obscured;
                    obscured = ((face==1)&(y==0))|obscured;
                    obscured = ((face==2)&(z==1))|obscured;
                }
            }

        return obscured;
    }

//   ****************************************************************************************
//                Paintable Face

private boolean paintableFace(boolean frontLayer,int face,int x,int y, int z){
    // Combines two tests: whether the cubelet belongs to the half being drawn, and whether the
    // sticker belongs to the layer being drawn. While twisted, cubelets at index 0 on spinAxis
    // belong to the turning half and the rest to the still half; otherwise every cubelet
    // qualifies. For example, with spinAxis 1 while drawing the still half, cubelet [0][1][0]
    // qualifies because its y index is 1.
    boolean paintable = true,
             correctHalf = false,
             twistedHalf = false,
             correctLayer = true ;

            if (twisted){
                twistedHalf = ((spinAxis==0)&(x==0)) ;
                twistedHalf = ((spinAxis==1)&(y==0))|twistedHalf ;
                twistedHalf = ((spinAxis==2)&(z==0))|twistedHalf ;

                correctHalf = (drawingUnrotatedPart != twistedHalf);
                }
            else correctHalf = true ;

            // The front pass takes stickers that are not obscured, and the back pass takes the
            // obscured ones.
            correctLayer = frontLayer != faceObscured(face,x,y,z);
            paintable = (correctHalf & correctLayer);
            return paintable;
    }

//   ****************************************************************************************
//                Face Paint

private void facePaint(Graphics g,boolean frontLayer,int face,int x,int y,int z){
    /*
     *   Precondition: x,y and z are 0 or 1
     */

    final Coord2D [] [] []  p = (drawingUnrotatedPart?uPoints:rPoints);
    int a,b,c;

    // The colour is set before the paintable test, so g's colour changes even when nothing is
    // drawn.
    setColour(g, cubelet[x][y][z].getColour(face));

    // The cubelet indices double as grid indices for the sticker's near corner on the other two
    // axes. The face's own axis index is then doubled to reach outer plane 0 or 2.
    a=x;
    b=y;
    c=z;

    if (paintableFace(frontLayer,face,x,y,z)){
        switch (face){
            case 0 : {  // colour the X face
                // For example, face 0 of cubelet [1][0][1] uses plane a = 2 and the quad
                // p[2][0][1], p[2][1][1], p[2][1][2], p[2][0][2], which is one quarter of that
                // outer face.
                a+=a;
                paintAFace(g, p[a][b][c], p[a][b + 1][c], p[a][b + 1][c + 1], p[a][b][c + 1]);
                break;
                }
            case 1 : {  // colour the Y face
                // The y side lies in plane b = 0 or 2, and its quad spans one grid step in z and
                // one in x.
                b+=b;
                paintAFace(g, p[a][b][c], p[a][b][c + 1], p[a + 1][b][c + 1], p[a + 1][b][c]);
                break;
                }
            case 2 : {  // colour the Z face
                // The z side lies in plane c = 0 or 2, and its quad spans one grid step in y and
                // one in x.
                c+=c;
                paintAFace(g, p[a][b][c], p[a][b + 1][c], p[a + 1][b + 1][c], p[a + 1][b][c]);
                }
            } // end switch
        }  // if
    } // facePaint
//   ****************************************************************************************
//               Paint Faces Layer

private void paintFacesLayer(Graphics g, boolean frontLayer) {
   /**
      Paint all the colours of the faces.  Parameter selects the front or back layer.
    */

    drawingObscuredPart = !frontLayer;

   // drawingObscuredPart is set just above, so paintAFace shrinks back stickers further and leaves
   // them without outlines. The loops visit all 24 stickers, and facePaint keeps only those of the
   // current half and layer.
   for (int face = 0; face < 3; face++) // which axis?
      for (int x = 0; x < 2; x++)
         for (int y = 0; y < 2; y++)
            for (int z = 0; z < 2; z++)
                    facePaint (g,frontLayer,face,x,y,z);
   }

//   ****************************************************************************************
//            Paint Half Cube

private void paintHalfCube(Graphics g) {

    // Draws back stickers, back lines, front stickers and then front lines. Later drawing covers
    // earlier drawing, so this order keeps the front parts on top.
    paintFacesLayer(g, false);
    halfPaintLinesLayer(g, false);
    paintFacesLayer(g, true);
    halfPaintLinesLayer(g, true);

    } // paintHalfCube

//   ****************************************************************************************
//            Paint Twisted Cube

private void paintTwistedCube(Graphics g){
    // Draws the still half first and the turning half over it. drawingUnrotatedPart must be set
    // before each call, because the lower helpers read the flag instead of taking it as a
    // parameter.
    drawingUnrotatedPart = true;
    paintHalfCube(g);
    drawingUnrotatedPart = false;
    paintHalfCube(g);
    }// --------------------------------------------------------------------------------------------
//          Paint Whole Cube

private void paintWholeCube(Graphics g){
    // Clears drawingUnrotatedPart so a whole-cube paint reads rPoints. It then uses the
    // full-length line painter in the same back-to-front order.
    drawingUnrotatedPart = false;
    paintFacesLayer(g, false);
    paintLinesLayer(g, false);
    paintFacesLayer(g, true);
    paintLinesLayer(g, true);
    }

// =======================================================================================

public void paint(Graphics g){
    // While the inherited twisted flag is set, the cube is drawn as two halves, so the turning
    // layer can be shown at a different angle from the rest.
    if (twisted)
        paintTwistedCube(g);
    else
        paintWholeCube(g);
    }// --------------------------------------------------------------------------------------------
//          Straighten

public void straighten(){
    // Resets the corners, reprojects the turning grid and zeroes the step count, so the next spin
    // and its halfway tests start fresh.
    unrotateVertices();
    set2DPoints(rPoints);
    numStepsDone = 0;
    }


// ----------------------------------------------------------------------------------------
//         Set Spin Axis

public void setSpinVector(int axis, boolean clockwise){
    // Stores the axis and direction, then fills C with one step's rotation in thousandths: cosine
    // on the diagonal entries of the other two axes and plus or minus sine off the diagonal, with
    // the sign flipped for anticlockwise. COS_STEP_K and SIN_STEP_K are read at call time, so a
    // later setSpeed only takes effect on the next call. At speed 7, clockwise about x gives yK[1]
    // 866, yK[2] 500, zK[1] -500 and zK[2] 866.
    spinClockwise = clockwise;

    int factor = (clockwise ? 1 : -1),
        a = COS_STEP_K,
        b =  factor * SIN_STEP_K;

    spinAxis = axis;
    // After the reset, only the four entries in the plane of rotation are written.
    C.reset();

    switch (axis){
        case 0:
             C.yK[1] = a;
             C.yK[2] = b;
             C.zK[1] = -b;
             C.zK[2] = a;
             break;
        case 1:
             C.xK[0] = a;
             C.xK[2] = -b;
             C.zK[0] = b;
             C.zK[2] = a;
             break;
        case 2:
             C.xK[0] = a;
             C.xK[1] = b;
             C.yK[0] = -b;
             C.yK[1] = a;
        }         // end switch
    }// --------------------------------------------------------------------------------------------
//         Do Spin

public void doSpin(){

   // Replaces every corner with C applied to it, reprojects rPoints and counts the step. Repeated
   // calls keep turning from the current positions, and straighten is what returns the corners to
   // their starting places.
   final int D = 2 ;  // dimensions


   for (int x = 0; x < D; x++)
      for (int y = 0; y < D; y++)
         for (int z = 0; z < D; z++)
            vertex[x][y][z] = C.op(vertex[x][y][z]);

   set2DPoints(rPoints);

   numStepsDone++;
   }
// ----------------------------------------------------------------------------------------
//      Set Size

private void setSize(){

   // Takes 22.5 percent of the height and 25 percent of the width, both in thousandths of a pixel,
   // and keeps the smaller value. A 176 by 208 screen gives hK 46800 and wK 44000, so K is 44000,
   // a half edge of 44 pixels.
   final int  hK = screenHeight * 1000 * 225 / 1000,
                                  wK = screenWidth  * 1000 * 250 / 1000,

   K = (wK < hK) ? wK : hK;

   cubeletSizeK = K;
   }

// ----------------------------------------------------------------------------------------
//      Allocate Arrays

private void allocateArrays(){

   final int D = 2 ;

   // Cubelets and vertices need index values 0 and 1 on each axis, while the point grids need 0 to
   // 2 for corners and midpoints. This must run before resize, which writes through vertex and
   // into both grids.
   cubelet = new Cubelet[2][2][2];
   vertex  = new Coord3D[2][2][2];

   for (int x = 0; x < D; x++)         // side of cubelet = 2K
      for (int y = 0; y < D; y++)
         for (int z = 0; z < D; z++) {
            cubelet[x][y][z] = new Cubelet();
            vertex [x][y][z] = new Coord3D();
            }


   uPoints = new Coord2D[D+1][D+1][D+1];
   rPoints = new Coord2D[D+1][D+1][D+1];

   for (int x = 0; x < D+1; x++)
      for (int y = 0; y < D+1; y++)
         for (int z = 0; z < D+1; z++) {
            uPoints[x][y][z] = new Coord2D();
            rPoints[x][y][z] = new Coord2D();
            }
   }
   // ****************************************************************************************
   //              P u b l i c    I n t e r f a c e
   // ****************************************************************************************
   //         Paint Background

public void paintBackground(Graphics g){
   // Clears the full screen area to black.
   g.setColor(0, 0, 0);
   g.fillRect(0, 0, screenWidth, screenHeight);
   }

   // ****************************************************************************************
   //              Resize

public void resize(int screenWidth, int screenHeight) {
   // Stores the size, centres the projection origin, recomputes K and then straightens. uPoints is
   // projected only after straighten has reset the corners, so it always holds the unrotated cube;
   // this call order matters.
   this.screenWidth = screenWidth;
   this.screenHeight = screenHeight;

   XORIGIN = screenWidth  / 2;         // center up the screen, in pixels
   YORIGIN = screenHeight / 2;         //

   setSize();
   straighten() ;
   set2DPoints(uPoints);
   }
   // ****************************************************************************************
   //         Set Speed

public void setSpeed(int speed) {
   // Speeds 0 to 8 set a step count and the sine and cosine of one step, in thousandths, so that
   // the steps add up to a quarter turn. Speed 0 gives 10 steps of 9 degrees (sine 0.156, cosine
   // 0.987) and speed 8 gives two steps of 45 degrees. A value outside 0 to 9 matches no case and
   // keeps the previous step settings.
   this.speed = speed;

   switch (speed) {
      case 0 : {
            TWISTSTEPS = 10;
            SIN_STEP_K = 156;
            COS_STEP_K = 987;
            break;
         }

      case 1 : {
            TWISTSTEPS = 9;
            SIN_STEP_K = 174;
            COS_STEP_K = 984;
            break;
         }

      case 2 : {
            TWISTSTEPS = 8;
            SIN_STEP_K = 195;
            COS_STEP_K = 981;
            break;
         }

      case 3 : {
            TWISTSTEPS = 7;
            SIN_STEP_K = 223;
            COS_STEP_K = 975;
            break;
         }

      case 4 : {
            TWISTSTEPS = 6;
            SIN_STEP_K = 259;
            COS_STEP_K = 966;
            break;
         }

      case 5 : {
            TWISTSTEPS = 5;
            SIN_STEP_K = 309;
            COS_STEP_K = 951;
            break;
         }

      case 6 : {
            TWISTSTEPS = 4;
            SIN_STEP_K = 382;
            COS_STEP_K = 924;
            break;
         }

      case 7 : {
            TWISTSTEPS = 3;
            SIN_STEP_K = 500;
            COS_STEP_K = 866;
            break;
         }

      case 8 : {
            TWISTSTEPS = 2;
            SIN_STEP_K = 707;
            COS_STEP_K = 707;
            break;
         }

      case 9 : {
            TWISTSTEPS = 1;
            SIN_STEP_K = 500;
            COS_STEP_K = 866;
         }
      }
   }
// *******************************************************************************************
//    Canvas  K e y   P r e s s e d

public void canvasKeyPressed(CanvasControl control,PuzzleMidlet midlet,Canvas canvas,int code) {

    // The midlet's shared handler gets the key first, and only when it returns false is the key
    // mapped here. UP twists axis 2, LEFT axis 0 and RIGHT axis 1, each passing true as the second
    // argument; any other game action does nothing.
    int game ;   

    if (midlet.puzzleCanvasKeyPressed(control,midlet, canvas,  code)) return ;

            game = canvas.getGameAction(code) ;

            switch (game) {

                case Canvas.UP: {
                    control.doTheMove(2, true);
                    break;
                    }

                case Canvas.LEFT: {
                    control.doTheMove(0, true);
                    break;
                    }

                case Canvas.RIGHT: {
                    control.doTheMove(1, true);
                    }
            } // end switch

} // end canvasKeyPressed

   // ****************************************************************************************
   //         make Info Screen

private void makeInfoScreens(PuzzleMidlet midlet){

   // Builds the help text and stores a new info screen and a first-puzzle alert in static fields
   // of PuzzleMidlet, replacing any objects stored there before.
   int phType = PuzzleMidlet.tetraCanvas.phoneType() ;

   String
    strA,
    str;


  // The PH_MOT_I95CL phone leaves out the joystick wording in the controls text.
  switch ( phType ) {
    case PuzzleCanvas.PH_MOT_I95CL : { strA = "" ;}
               break ;
               default: { strA = "joystick or " ; }
               }

   // Built by string concatenation, with strA inserted into the controls sentence so the wording
   // follows the phone type.
   str = "GOAL:\nThe Glass Cube is transparent so that you can see all sides at once. The goal is to solve the cube so that there is only one color on each faces. To jumble the cube, choose one of the puzzles in the menu.\n\n" ;
   str+= "CONTROLS:\nMoving the "+strA+"rocker key Up, Left or Right will twist ";
   str+= "each of the 3 front faces of the cube clockwise.\n\n" ;
   str+= "MENU OPTIONS:\n\n";
   str+= "[2- to 11-puzzle]\n";
   str+= "- Gives you a new, randomly-set puzzle which can be " ;
   str+="solved in 2 to 11 Moves. NOTE: One 'Move' is a 'Quarter-turn' ";
   str+="(1 twist), a 'Half-turn' (2 twists) or a 'Three-quarter-turn' (3 twists). ";
   str+= "So a 2-puzzle can take anything between 2 twists and 6 twists. ";
   str+= "11 Moves is the most difficult the pyramid can get\n\n";
   str+= "[New puzzle]\n";
   str+= "- Start a new puzzle of the same difficulty as the last puzzle\n\n";
   str+= "[Fastest times]\n";
   str+= "- Show the times of the fastest solutions, starting with the current level\n\n";
   str+= "[Reset]\n";
   str+= "- Reset the cube to the solved position\n\n";
   str+= "NOTE:\n";
   str+= "The back faces can't be twisted. In fact, the furthest corner can't be ";
   str+="moved at all! But this doesn't restrict the possible moves ";
   str+="because - relatively speaking - twisting a back face has the same effect ";
   str+="as twisting the opposing front face in the opposite direction.\n\n";
   str+= "SPEED:\nThe speed can be adjusted using the number keys 0-9\n\n";
   str+= "UNDO/REDO:\nPress [*] to undo the last twist. Press [#] to redo undone twists\n\n";
   str+= "TIP:\n" ;
   str+= "You can exit a puzzle at any time and resume later";

   PuzzleMidlet.infoForm = new InfoScreen("Cube info","",str,PuzzleMidlet.tetraCanvas);
   PuzzleMidlet.firstPuzzleAlert = new Alert(        "2-puzzle",
        "The first puzzle is a 2-puzzle. This takes 2 'Moves' to solve. A 'Move' is a quarter-turn, a half-turn, or a three-quarter-turn of a cube face.", null, AlertType.INFO);

        }// --------------------------------------------------------------------------------------------
//      Init Midlet 1

private void initMidlet1(PuzzleMidlet midlet) {
    // Passes this puzzle's fixed settings and record name to the shared midlet set-up. The
    // constructor runs this first, before the arrays or screens exist.
    final int NUMPUZZLES = 10, MAXLEVEL = 11, TRIALLEVEL = 2  ;
    final byte FILEVERSION = 3 ;

    midlet.init1(NUMPUZZLES,midlet,MAXLEVEL,TRIALLEVEL,FILEVERSION,"GlassCubeData");
    }
// ******************************************************************************************
//             C o n s t r u c t o r
// ******************************************************************************************

public CubePoly(PuzzleMidlet midlet) {
   // The order matters here. The arrays must exist before resize fills them, and the control's
   // polyhedron and the info screens are set up before midlet.init2 runs.
   initMidlet1(midlet);
   allocateArrays();

   // Uses the shared canvas size to set K, the origin and both point grids.
   resize(PuzzleMidlet.tetraCanvas.getWidth(),
          PuzzleMidlet.tetraCanvas.getHeight());

   // Sets inherited values for this cube: three axes, maxTwists of 3, and randomRotateNeeded
   // turned off.
   numAxes = 3;
   maxTwists = 3 ;
   randomRotateNeeded = false ;

   PuzzleMidlet.tetraCanvas.control.polyhedron = this ;

   makeInfoScreens(midlet);        // make InfoScreens for the instructions
   midlet.init2() ;
   }
}
