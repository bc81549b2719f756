/*
 * Drives a puzzle on an LCDUI canvas. nPuzzle scrambles the Polyhedron and starts the Stopwatch,
 * and the move methods record a move in the MoveRecorder and animate it. A solved check at the end
 * of each twist can end the timed game and lead to the hall of fame. An animation advances one
 * step per run call, and each step queues the next through Display.callSerially after a repaint,
 * while painting is steered by one-shot flags that paint consumes. The polyhedron and the canvas,
 * with its runnable and offscreen graphics, must be supplied before moves or painting, and
 * setState must come before initPuzzle or saveState.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Takes care of input events and controlling timer and translating to Polyhedron method calls.
 */
public class CanvasControl
    implements Savable
{
  /**
   * Never assigned in this class, so it must be set from outside before any move, paint, save or
   * load.
   */
  public Polyhedron  polyhedron;

  public Stopwatch stopwatch;


  public MoveRecorder moveRecorder = new MoveRecorder(); // Move recording class

  private PuzzleMidlet midlet;
  private Display display;
  private PuzzleState state;

  private Canvas puzzleCanvas;
  private Runnable puzzleCanvasRunnable;
  private Graphics offscreenGraphics;

  /**
   * Cleared by loadImages when the licence image is missing; nPuzzle then refuses puzzles above
   * trialLevel.
   */
  public boolean fullVersion = true;

  private Image solvedPic;
  /**
   * The paint-only flags are one-shot: paint acts on the first one set, clears it and returns
   * without the full paint.
   */
  private boolean paintSolvedOnly = false;
  private boolean showSolved = false;
  private Image choosePic;
  private boolean paintChooseOnly = false;
  private Image logoPic;

  /**
   * Set by showNotify so that the next paint is a full one, discarding any pending partial paint.
   */
  private boolean polyhedronNeedsDrawing = true;
  /**
   * True once the offscreen image holds a render; smartSetPuzzleCanvas clears it to defer
   * rendering until paint.
   */
  private boolean rendered = false;
  /**
   * 0 means no puzzle chosen yet; checkPuzzle turns that into 2.
   */
  private int lastPuzzle; // for restarting same puzzle
  /**
   * Counts moves up to TRIALSPINS and then stays there, so it fits in a byte and is saved as one.
   */
  private byte spins;
  private final int TRIALSPINS = 100;

  private boolean animating = false;
  /**
   * Raised by showNotify and lowered by hideNotify; run only advances an animation while it is
   * above zero.
   */
  private int shownAnywhereCount = 0;
  /**
   * Set from outside; showNotify and hideNotify read both flags to decide whether to unpause or
   * pause the stopwatch.
   */
  public boolean normalCanvasIsShown = false;
  public boolean nokiaCanvasIsShown = false;

  private boolean clockOnscreen;
  private boolean paintClockOnly = false;
  private boolean drawBackgroundOnly = false;
  private boolean showChoose;

  // We want a hall of fame for each puzzle, starting at 2x2x2
  private int currentHallOfFame = 0;

  /**
   * Highest puzzle number allowed when fullVersion is false.
   */
  private int trialLevel;
  /**
   * Whether the running animation is a twist rather than a whole-puzzle rotation; only twists
   * trigger the solved check.
   */
  private boolean twisted = false;

  /**
   * Animation types chosen in startAnimation; M_DANCE sets no steps and its step does nothing.
   */
  private final int M_ROTATE = 1;
  private final int M_TWIST = 2;
  private final int M_SOLVED = 3;
  private final int M_DANCE = 4;

  private int animateType = M_ROTATE;
  /**
   * Steps remaining in the current animation; each run call consumes one.
   */
  private int animateStepsLeft = 0;

  /**
   * Time of the previous animation step, used by stepDelay to pace the frames.
   */
  private long lastStepTime = System.currentTimeMillis();
  private final long MIN_TWIST_TIME = 300L;

  /**
   * Separate generators choose the axis and the number of turns for the scramble.
   */
  private Random randAxis = new Random();
  private Random randDir = new Random();

  public void setSpeed(int speed)
  {
    // The speed goes to the polyhedron and the speed alert is shown as confirmation.
    polyhedron.setSpeed(speed);
    PuzzleMidlet.setScreen(PuzzleMidlet.speedAlert);
  }

  public void setState(PuzzleState state)
  {
    this.state = state;
  }

  public void setTrialLevel(int level)
  {
    trialLevel = level;
  }

  public void resetShowChoose()
  {
    showChoose = false;
  }

  public int currentHallOfFame()
  {
    return currentHallOfFame;
  }

  public boolean animating()
  {
    return animating;
  }

  public boolean appExpired()
  {
    // Always false, so no expiry is reported.
    return false;
  }

  /**
   * Saves puzzle state to file, using stream provided.
   *
   * @param outputStream DataOutputStream
   * @throws IOException
   */
  public void saveMe(DataOutputStream outputStream) throws IOException
  {
    // Fields are written in a fixed order that loadMe reads back in the same order; changing one
    // means changing both.
    polyhedron.saveMe(outputStream);
    outputStream.writeByte(spins);
    outputStream.writeInt(lastPuzzle);
    stopwatch.saveMe(outputStream);
    moveRecorder.saveMe(outputStream);
  }

  /**
   * Loads puzzle state from file, using stream provided.
   *
   * @param inputStream DataInputStream
   * @throws EOFException,IOException
   */
  public void loadMe(DataInputStream inputStream) throws EOFException, IOException
  {
    polyhedron.loadMe(inputStream);
    spins = inputStream.readByte();
    lastPuzzle = inputStream.readInt();
    stopwatch.loadMe(inputStream);
    moveRecorder.loadMe(inputStream);
  }

  public void initMe() // for starting puzzle afresh
  {
    // Resets everything for a fresh start; lastPuzzle 0 makes the next checkPuzzle show the
    // first-puzzle alert.
    polyhedron.initMe();
    spins = 0;
    lastPuzzle = 0;
    stopwatch.initMe();
    moveRecorder.initMe();
  }

  /**
   * Displays details about program
   */
  public void showAbout()
  {
    PuzzleMidlet.setScreen(PuzzleMidlet.aboutAlert);
  }

  /**
   * An interrupted sleep just returns early.
   */
  private void sleep(int millisecs)
  {
    try
    {
      Thread.sleep(millisecs);
    }
    catch(Exception ignore)
    {
    }
  }

  /**
   * Asks the hall of fame whether the elapsed time ranks for the current puzzle and, if so, opens
   * the name form; any exception is printed and the screen stays as it is.
   */
  private void gotoAskNameScreen()
  {
    try
    {
      if(PuzzleMidlet.fameForm.placed(currentHallOfFame,
                                stopwatch.elapsed() ))
      {
        PuzzleMidlet.nameInputForm.setDefaultName();
        PuzzleMidlet.setScreen(PuzzleMidlet.nameInputForm);
      }
    }
    catch(Exception ioe)
    {
      System.out.println(ioe);
      ioe.printStackTrace();
    }
  }

  /**
   * Saturates at TRIALSPINS, so with 100 the count stops at 100.
   */
  private void incrementSpins()
  {
    if(spins < TRIALSPINS)
    {
      spins++;
    }
  }

  /**
   * Returns the magnitude of x, used to fold random ints into index ranges.
   */
  protected int abs(int x)
  {
    if(x > 0)
    {
      return x;
    }
    return -x;
  }

  /**
   * Sets a clockwise spin on the face and applies numTwists twists at once, with no animation.
   */
  private void twistSegments(int face, int numTwists)
  {
    polyhedron.setSpinVector(face, true);
    for(int i = 0; i < numTwists; i++)
    {
      polyhedron.twistSegments();
    }
  }

  /**
   * Instant, unanimated clockwise turns of one face, either twisting its segments or rotating the
   * whole puzzle, numTwists times.
   */
  private void twistOrRotateSegments(int face, int numTwists, boolean doTwist)
  {
    polyhedron.setSpinVector(face, true);
    for(int i = 0; i < numTwists; i++)
    {
      if(doTwist)
      {
        polyhedron.twistSegments();
      }
      else
      {
        polyhedron.rotateSegments();
      }
    }
  }

  /**
   * Applies n random moves. With numAxes 6, axisInc is 1 to 5, so from axis 4 an increment of 3
   * gives (4 + 3) % 6 = 1, never 4 again; each move turns 1 to maxTwists times.
   */
  private void randomTwistOrRotate(int n, boolean doTwist)
  {
    int axis = abs(randAxis.nextInt()) % polyhedron.numAxes;
    for(int i = 0; i < n; i++)
    {
      // axis has a random jump that can't move
      // it back to the face it came from:
      int axisInc = abs(randAxis.nextInt()) % (polyhedron.numAxes - 1);
      axisInc++; // never random walk back to where we came from
      axis += axisInc;
      axis %= polyhedron.numAxes;

      int numTwists = 1 + abs(randDir.nextInt()) % polyhedron.maxTwists;

      twistOrRotateSegments(axis, numTwists, doTwist);
    }
  }

  /**
   * Starts from the solved state, applies n random twists (so the puzzle number sets the scramble
   * length), adds 10 random whole rotations if the polyhedron asks for them, then straightens it.
   */
  private void jumblePuzzle(int n)
  {
    polyhedron.unjumble();
    randomTwistOrRotate(n, true);
    if(polyhedron.randomRotateNeeded)
    {
      randomTwistOrRotate(10, false);
    }
    polyhedron.straighten();
  }

  /**
   * Sets up n*n*n puzzle and puts it on the Canvas
   *
   * @param n int - puzzle number e.g. 3 for a 3*3*3 cube
   */
  public void nPuzzle(int n)
  {
    // With trialLevel 2 and fullVersion false, asking for 3 shows the free-version alert and
    // returns, leaving the current puzzle and timer untouched.
    if((n > trialLevel) &
       !fullVersion)
    {
      PuzzleMidlet.setScreen(PuzzleMidlet.freeVersionAlert);
      return;
    }

    moveRecorder.eraseRecording();

    // READY keeps the clock from being drawn while the background-only paint runs synchronously
    // before the scramble.
    midlet.midletState = PuzzleMidlet.STATE_READY;
    drawBackgroundOnly = true;
    paintMe();
    jumblePuzzle(n);
    // Cleared after the scramble, which a showNotify in its midst may have seen solved.
    showChoose = false;
    midlet.setNokiaCanvas(false);
    renderPolyhedronOffscreen();
    System.gc();
    paintMe();

    lastPuzzle = n; // for restarting same puzzle

    // Puzzle 2 uses hall 0, puzzle 3 hall 1, and so on.
    currentHallOfFame = n - 2;

    // STATE_TIMING means a timed game is running; signalIfSolved and paintClock test for it.
    midlet.midletState = PuzzleMidlet.STATE_TIMING;
    stopwatch.start();
  }

  /**
   * Restarts same puzzle
   */
  public void samePuzzle()
  {
    // A new scramble of the last puzzle number with the timer restarted, not a replay of the old
    // scramble.
    nPuzzle(lastPuzzle);
  }

  /**
   * Called at the end of a twist. Solving during a timed game shows the solved picture at once,
   * plays a sound, stops timing and starts the solved animation; solving outside timing only shows
   * the choose picture.
   */
  private void signalIfSolved()
  {
    if(!polyhedron.jumbled())
    {
      if(midlet.midletState == PuzzleMidlet.STATE_TIMING)
      {
        paintSolvedOnly = true;
        paintMe();
        AlertType.CONFIRMATION.playSound(display); // trumpets!
        midlet.midletState = PuzzleMidlet.STATE_READY;
        stopwatch.pause();

        solvedMove();
      }
      else
      {
        showChoose = true;
      }
    }
  }

  private void stepDelay()
  {
    // Each step waits until its share of MIN_TWIST_TIME, rounded up, has passed since the step
    // before, so the frames are seen; the first step of a move waits its whole share.
    if(animateStepsLeft > polyhedron.TWISTSTEPS)
    {
      lastStepTime = System.currentTimeMillis();
    }
    // With MIN_TWIST_TIME 300 and TWISTSTEPS 4, the share is (300 + 3) / 4 = 75 ms per step. Only
    // the first step has animateStepsLeft above TWISTSTEPS, because startAnimation sets it to
    // TWISTSTEPS + 1, so only that step resets lastStepTime.
    long share = (MIN_TWIST_TIME + polyhedron.TWISTSTEPS - 1) / polyhedron.TWISTSTEPS;
    long wait = lastStepTime + share - System.currentTimeMillis();
    if(wait > 0)
    {
      sleep((int) wait);
    }
    lastStepTime = System.currentTimeMillis();
  }

  /**
   * A move starts with TWISTSTEPS + 1 steps. With TWISTSTEPS 4, steps 5, 4 and 3 draw partial
   * spins, step 2 commits the move and draws it settled, and step 1 ends the animation without
   * queuing another step.
   */
  private void oneTwistOrRotateMove()
  {
    if(animateStepsLeft > 2)
    {
      stepDelay();

      polyhedron.doSpin();
      renderPolyhedronOffscreen();
      System.gc();
      repaintSerially();
      animateStepsLeft--;
    }
    else if(animateStepsLeft > 1)
    {
      stepDelay();

      // Commits the twist or rotation held in the spin vector.
      moveTheSegments();

      // Render the final position as untwisted, then restore the flag:
      boolean saveTwisted = twisted;
      twisted = false;
      polyhedron.twisted = false;

      renderPolyhedronOffscreen();
      System.gc();

      // Only the local flag is restored, so the final step still knows whether this was a twist
      // and needs the solved check.
      twisted = saveTwisted;
      repaintSerially();
      animateStepsLeft--;
    }
    else
    {
      animateStepsLeft--;
      animating = false;
      if(twisted)
      {
        twisted = false;
        signalIfSolved();
      } /* else rotated - no need to look for solved
                                 since all pieces remain sorted */
    }
  }

  /**
   * Starts with 2 steps: the first shows the solved overlay and queues the next step. The second
   * sleeps a second on the serial call, clears the overlay, shows the choose picture and may open
   * the name form.
   */
  private void oneSolvedMove()
  {
    if(animateStepsLeft > 1)
    {
      showSolved = true;
      repaintSerially();
      animateStepsLeft--;
    }

    else
    {
      sleep(1000);
      animateStepsLeft--;
      animating = false;
      showSolved = false;
      showChoose = true;

      gotoAskNameScreen();
    }
  }

  private void oneMove()
  {
    switch(animateType)
    {
      case M_DANCE:
        break;

      case M_SOLVED:
        oneSolvedMove();
        break;

      case M_TWIST:
      case M_ROTATE:
        oneTwistOrRotateMove();
        break;
    }
  }

  public boolean canvasIsShown()
  {
    return puzzleCanvas.isShown();
  }

  /**
   * Gets running by Display.callSerially
   */
  public void run()
  {
    // Both conditions are always evaluated. While the canvas is hidden everywhere the chain of
    // steps stops, and showNotify restarts it.
    if(animateStepsLeft > 0 & shownAnywhereCount > 0)
    {
      oneMove();
    }
  }

  /**
   * Sets the step count for the move type and runs the first step directly, which queues the rest
   * through repaintSerially.
   */
  private void startAnimation(int moveType)
  {
    animating = true;
    animateType = moveType;

    switch(animateType)
    {
      case M_ROTATE:
        twisted = false;
        animateStepsLeft = polyhedron.TWISTSTEPS + 1;
        break;

      case M_TWIST:
        twisted = true;
        polyhedron.twisted = true;
        animateStepsLeft = polyhedron.TWISTSTEPS + 1;
        break;

      case M_SOLVED:
        twisted = false;
        animateStepsLeft = 2;
        break;

      case M_DANCE:
        break;
    }

    oneMove(); // draw the first move straight away
  }

  private void solvedMove()
  {
    startAnimation(M_SOLVED);
  }

  public void actuallyDoTheMove(int axis, boolean twistMove, boolean clockwise)
  {
    // Forced to 1 so that run advances this animation however the show and hide counts stand.
    shownAnywhereCount = 1; // that's what's going to draw this
    midlet.setNokiaCanvas(false);
    resetShowChoose();
    incrementSpins();
    // The axis and direction stored here are what doSpin and moveTheSegments then act on.
    polyhedron.setSpinVector(axis, clockwise);
    if(twistMove)
    {
      startAnimation(M_TWIST);
    }
    else
    {
      startAnimation(M_ROTATE);
    }
  }

  public void redoTheMove()
  {
    // The move is re-recorded before its axis, type and direction are read from the recorder and
    // replayed.
    if(moveRecorder.redoImpossible())
    {
      return;
    }

    moveRecorder.rerecordMove();
    int axis = moveRecorder.lastMoveAxis();
    boolean twistMove = moveRecorder.lastMoveTwist();
    boolean clockwise = moveRecorder.lastMoveClockwise();
    actuallyDoTheMove(axis, twistMove, clockwise);
  }

  public void undoTheMove()
  {
    if(moveRecorder.undoImpossible())
    {
      return;
    }

    // The move is read before it is unrecorded and is replayed with its direction reversed, which
    // undoes it.
    int axis = moveRecorder.lastMoveAxis();
    boolean twistMove = moveRecorder.lastMoveTwist();
    boolean clockwise = moveRecorder.lastMoveClockwise();
    moveRecorder.unrecordMove();
    actuallyDoTheMove(axis, twistMove, !clockwise);
  }

  public void doTheMove(int axis, boolean twistMove)
  {
    // Records the move and then performs it clockwise.
    moveRecorder.recordMove(axis, true, twistMove);
    actuallyDoTheMove(axis, twistMove, true);
  }

  /**
   * Paints 3D view of cube.
   *
   * @param g Graphics
   */
  public void paint(Graphics g, Image offscreenImage)
  {
    // A new showing needs a full paint, so a pending background-only or clock-only paint is
    // dropped.
    if(polyhedronNeedsDrawing)
    {
      drawBackgroundOnly = false;
      paintClockOnly = false;
      polyhedronNeedsDrawing = false;
    }
    // Partial paints take priority in this order: background, clock, solved picture, choose
    // picture; each handles one paint and returns.
    if(drawBackgroundOnly)
    {
      polyhedron.paintBackground(g);
      drawBackgroundOnly = false;
      return;
    }

    if(paintClockOnly)
    {
      paintClock(g);
      paintClockOnly = false;
      return;
    }
    if(paintSolvedOnly)
    {
      g.drawImage(solvedPic, polyhedron.XORIGIN, polyhedron.YORIGIN, g.HCENTER | g.VCENTER);

      paintSolvedOnly = false;
      return;
    }
    if(paintChooseOnly)
    {
      drawChoose(g);
      paintChooseOnly = false;
      return;
    }

    // After a deferred canvas change, the offscreen image is rendered here before it is copied.
    if(!rendered)
    {
      renderPolyhedronOffscreen();
    }

    g.drawImage(offscreenImage, 0, 0, g.TOP | g.LEFT);
    paintClock(g);
    if(showChoose)
    {
      drawChoose(g);
    }
    if(showSolved)
    {
      g.drawImage(solvedPic, polyhedron.XORIGIN, polyhedron.YORIGIN, g.HCENTER | g.VCENTER);
    }
  }

  /**
   * Straightens the polyhedron, then commits either a face twist or a whole rotation according to
   * twisted.
   */
  private void moveTheSegments()
  {
    polyhedron.straighten();
    if(twisted)
    {
      polyhedron.twistSegments();
    }
    else
    {
      polyhedron.rotateSegments();
    }
  }

  public void showNotify()
  {
    // With | the stopwatch resumes unless both canvases are flagged as shown.
    if(midlet.midletState == PuzzleMidlet.STATE_TIMING
       & (!normalCanvasIsShown | !nokiaCanvasIsShown))
    {
      stopwatch.unpause();
    }
    if(!polyhedron.jumbled() & !animating)
    {
      showChoose = true;
    }
    polyhedronNeedsDrawing = true;
    shownAnywhereCount++;
    // Restarts an animation that run halted while nothing was shown, but only on the first
    // showing, so the chain is not doubled.
    if(animating & shownAnywhereCount == 1)
    {
      repaintSerially();
    }
  }

  public void hideNotify()
  {
    // The stopwatch pauses only when neither canvas is flagged as shown.
    if(midlet.midletState == PuzzleMidlet.STATE_TIMING
       & (!normalCanvasIsShown & !nokiaCanvasIsShown))
    {
      stopwatch.pause();
    }
    shownAnywhereCount--;
  }

  private void drawChoose(Graphics g)
  {
    g.drawImage(choosePic, polyhedron.XORIGIN, polyhedron.YORIGIN, g.HCENTER | g.VCENTER);
  }

  public void renderPolyhedronOffscreen()
  {
    polyhedron.paintBackground(offscreenGraphics);
    polyhedron.paint(offscreenGraphics);

    // The logo is drawn at the top right on the first render, and the image is then dropped.
    if(logoPic != null)
    {
      offscreenGraphics.drawImage(logoPic, puzzleCanvas.getWidth(), 0, Graphics.RIGHT | Graphics.TOP);
      logoPic = null; // logo is drawn only once; release it
    }

    rendered = true;
  }

  public void renderOffscreenWithChoose()
  {
    renderPolyhedronOffscreen();
    if(!polyhedron.jumbled())
    {
      showChoose = true;
    }
  }

  /**
   * Returns the puzzle to solved with timing stopped: a synchronous background paint, then a
   * render and a full paint.
   */
  public void resetPolyhedron()
  {
    midlet.midletState = PuzzleMidlet.STATE_READY;
    paintClockOnly = false;
    showChoose = false;
    drawBackgroundOnly = true;
    paintMe();
    polyhedron.unjumble();
    renderPolyhedronOffscreen();
    paintMe();
  }

  /**
   * Queues the runnable to run after the pending repaint, which is how each animation step
   * schedules the next.
   */
  private void repaintSerially()
  {
    puzzleCanvas.repaint();
    display.callSerially(puzzleCanvasRunnable);
  }

  /**
   * serviceRepaints blocks until the paint finishes, so any one-shot flag set beforehand has been
   * consumed on return.
   */
  private void paintMe()
  {
    puzzleCanvas.repaint();
    puzzleCanvas.serviceRepaints();
  }

  /**
   * Shows how much time elapsed since start of timing
   */
  public void updateClock()
  {
    if(stopwatch.elapsed() < 6000000L) // under 100 minutes
    {
      clockOnscreen = true;
      paintClockOnly = true;
      paintMe();
    }
    else
    {
      // Past 100 minutes clock-only paints stop, and one full repaint is requested the first time.
      if(clockOnscreen)
      {
        clockOnscreen = false;
        paintMe();
      }
    }
  }

  private void paintClock(Graphics g)
  {
    if(midlet.midletState != PuzzleMidlet.STATE_TIMING)
    {
      return;
    }
    stopwatch.paintTheClock(g);
  }

  public void checkPuzzle()
  {
    // A puzzle of 0 means nothing was chosen yet, so it defaults to 2 and the first-puzzle alert
    // is shown.
    if(lastPuzzle == 0)
    {
      lastPuzzle = 2;
      PuzzleMidlet.setScreen(PuzzleMidlet.firstPuzzleAlert);
    }
  }

  private void loadImages()
  {
    solvedPic = Renderer.loadImage("/TortaRel/res/solved.png");
    choosePic = Renderer.loadImage("/TortaRel/res/choose.png");

    // The logo is optional; without it renderPolyhedronOffscreen draws none.
    try
    {
      logoPic = Image.createImage("/TortaRel/res/aspiro.png");
    }
    catch(Exception e)
    {
      logoPic = null;
    }

    try
    {
      // The licence image is loaded only to test that it exists; the result is discarded.
      Image
          .createImage(
              "/TortaRel/res/puzzlelicence.png");
    }
    catch(Exception e)
    {
      // no licence image: free version
      fullVersion = false;
    }
  }

  public void saveState()
  {

    state.saveAllClassStates(midlet, this, PuzzleMidlet.fameForm);
  }

  public void setOffscreenGraphics(Graphics offscreenGraphics)
  {
    this.offscreenGraphics = offscreenGraphics;
  }

  public void setPuzzleCanvas(Canvas puzzleCanvas, Runnable runnable, Graphics offscreenGraphics)
  {
    this.puzzleCanvas = puzzleCanvas;
    puzzleCanvasRunnable = runnable;
    setOffscreenGraphics(offscreenGraphics);
  }

  public void smartSetPuzzleCanvas(Canvas puzzleCanvas, Runnable runnable, Graphics offscreenGraphics,
                                   int width, int height, boolean renderNow)
  {
    // Acts only when the canvas changes: it resizes the polyhedron, then either renders now
    // (showing choose if solved) or leaves the render to the next paint.
    if(this.puzzleCanvas != puzzleCanvas)
    {
      polyhedron.resize(width, height);
      setPuzzleCanvas(puzzleCanvas, runnable, offscreenGraphics);
      if(renderNow)
      {
        renderOffscreenWithChoose();
      }
      else
      {
        rendered = false;
      }
    }
  }

  public void initPuzzle()
  {
    state.loadAllClassStates(midlet, this, PuzzleMidlet.fameForm);
  }

  /**
   * Leaves polyhedron, canvas and state unset; loadImages may clear fullVersion here.
   */
  public CanvasControl(PuzzleMidlet midlet, int clockX, int clockY)
  {
    stopwatch = new Stopwatch(clockX, clockY);

    this.midlet = midlet;

    display = Display.getDisplay(midlet);

    loadImages();
  }
}
