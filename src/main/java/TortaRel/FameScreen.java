/*
 * Keeps one HallOfFame per puzzle, with hall n showing the (n + 2)-puzzle, and shows it as a form.
 * placed works out a new time's rank and remembers the hall, placing and seconds, which addName
 * then uses to insert the name, so placed must come first. Next cycles through the halls and Done
 * returns to the standard canvas. The default name and then each hall are saved and loaded in
 * index order, and numPuzzles is fixed at construction.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;

/**
 * Shows hall of fame.
 */
public class FameScreen
    extends Form
    implements Savable
{
  private StringItem stringItem1 = new StringItem("", "");

  private Command cmOK;
  private Command cmBack;

  /**
   * Number of halls, fixed at construction.
   */
  private int numPuzzles;

  private HallOfFame[] hallOfFame;

  /**
   * Set by placed and read by addName; showHall and Next also overwrite latestHall.
   */
  private int latestPlacingSecs = 0;
  private int latestHall = 0;
  private int latestPlacing = 0;
  private String defaultName;

  public String getDefaultName()
  {
    return defaultName;
  }

  /**
   * If ranking is in top 10, sets up rank and returns true.
   * Else returns false.
   * @param hallNo int
   * @param elapsed long - elapsed time in milliseconds
   * @return boolean
   */
  public boolean placed(int hallNo,long elapsed)
  {
    latestHall = hallNo;
    latestPlacingSecs = (int) (elapsed / 1000);
    latestPlacing = 0;

    latestPlacing = hallOfFame[hallNo].entries;
    for(int i = latestPlacing - 1; i >= 0; i--)
    {
      if(latestPlacingSecs < hallOfFame[hallNo].secs[i])
      {
        latestPlacing = i;
      }
    }

    return (latestPlacing < 10);
  }

  /**
   * Formats as MM:SS: 754 gives 4, then 75 % 6 = 3, then 12 split into 1 and 2, so "12:34". From
   * 6000 seconds (100 minutes) up it shows stars.
   */
  private String secsToString(int secs)
  {
    if(secs >= 6000)
    {
      return "**:**";
    }
    int secsLeft = secs;
    int dig = secsLeft % 10;
    String str = Renderer.intToString(dig);
    secsLeft /= 10;
    dig = secsLeft % 6;
    str = ":" + Renderer.intToString(dig) + str;
    secsLeft /= 6;
    dig = secsLeft % 10;
    str = Renderer.intToString(dig) + str;
    secsLeft /= 10;
    dig = secsLeft % 10;
    str = Renderer.intToString(dig) + str;
    return str;
  }

  /**
   * Displays hall of fame for specified puzzle to the screen.
   * Displays a "not solved yet" message if there have been no entries for the puzzle.
   *
   * @param hallNo int
   */
  public void showHall(int hallNo)
  {
    // Overwrites latestHall, so showing another hall between placed and addName changes where the
    // name goes.
    latestHall = hallNo;

    Integer puzzleNo = new Integer(hallNo + 2);

    this.setTitle("Times: " + puzzleNo.toString() + "-puzzle");

    String str = new String("");
    if(hallOfFame[hallNo].entries != 0)
    {
      stringItem1.setLabel("Mins:Secs - Name:\n");

      for(int i = 0; i < hallOfFame[hallNo].entries; i++)
      {
        str += secsToString(hallOfFame[hallNo].secs[i]) + " - "
            + hallOfFame[hallNo].name[i] + "\n";
      }
    }
    else
    {
      stringItem1.setLabel("");
      str = "The " + puzzleNo.toString() + "-puzzle"
          + " has not been solved yet";
    }

    stringItem1.setText(str);
    PuzzleMidlet.setScreen(this);

    System.gc();
  }

  /**
   * Wraps from the last hall back to hall 0.
   */
  private void showNextHall()
  {
    latestHall++;
    if(latestHall == numPuzzles)
    {
      latestHall = 0;
    }
    showHall(latestHall);
  }

  public void addName(String name)
  {
    int hallNo = latestHall;
    // The name is stored as typed, before the Anon substitution, and becomes the next default.
    defaultName = name;
    if(name == null || name.length() == 0)
    {
      name = "Anon";
    }

    // Shifts slower entries down one place. With 3 entries and placing 1, entry 2 moves to 3 and
    // entry 1 to 2; on a full table the i < 10 guard drops the old tenth entry.
    for(int i = hallOfFame[hallNo].entries; i > latestPlacing; i--)
    {
      if(i < 10 & i > 0)
      {
        hallOfFame[hallNo].name[i] = hallOfFame[hallNo].name[i - 1];
        hallOfFame[hallNo].secs[i] = hallOfFame[hallNo].secs[i - 1];
      }
    }

    if(hallOfFame[hallNo].entries < 10)
    {
      hallOfFame[hallNo].entries++;
    }

    hallOfFame[hallNo].name[latestPlacing] = name;
    hallOfFame[hallNo].secs[latestPlacing] = latestPlacingSecs;

    showHall(hallNo); // show after entry
  }

  /**
   * Handles the Next and Done commands.
   */
  public void this_commandPerformed(Command c, Displayable d)
  {
    if(c == cmOK)
    {
      showNextHall();
    }
    else if(c == cmBack)
    {
      PuzzleMidlet.setStandardCanvas(true); // back to menu
    }
  }

  /**
   * Saves puzzle state to file, using stream provided.
   *
   * @param outputStream DataOutputStream
   * @throws IOException
   */
  public void saveMe(DataOutputStream outputStream) throws IOException
  {
    // The default name is written before the halls, in the order loadMe reads them.
    outputStream.writeUTF(defaultName);
    for(int i = 0; i < numPuzzles; i++)
    {
      hallOfFame[i].saveMe(outputStream);
    }
  }

  /**
   * Loads puzzle state from file, using stream provided.
   *
   * @param inputStream DataInputStream
   * @throws EOFException,IOException
   */
  public void loadMe(DataInputStream inputStream) throws EOFException, IOException
  {
    defaultName = inputStream.readUTF();
    for(int i = 0; i < numPuzzles; i++)
    {
      hallOfFame[i].loadMe(inputStream);
    }
  }

  public void initMe()
  {
    defaultName = "";
    for(int i = 0; i < numPuzzles; i++)
    {
      hallOfFame[i].initMe();
    }
  }

  private void jbInit() throws Exception
  {
    // One hall is created per puzzle before the commands and the text item are added.
    hallOfFame = new HallOfFame[numPuzzles];
    for(int i = 0; i < numPuzzles; i++)
    {
      hallOfFame[i] = new HallOfFame();
    }

    this.addCommand(cmOK);
    this.addCommand(cmBack);

    this.append(stringItem1);
    defaultName = new String("");
  }

  /**
   * cmdCaps selects upper-case command labels.
   */
  public FameScreen(int numberOfPuzzles, boolean cmdCaps)
  {
    super("High Scores");
    if(cmdCaps)
    {
      cmOK = new Command("NEXT", Command.OK, 1);
      cmBack = new Command("DONE", Command.BACK, 1);
    }
    else
    {
      cmOK = new Command("Next", Command.OK, 1);
      cmBack = new Command("Done", Command.BACK, 1);
    }
    numPuzzles = numberOfPuzzles;
    this.setCommandListener(new CommandListener()
    {
      public void commandAction(Command c, Displayable d)
      {
        FameScreen.this.this_commandPerformed(c, d);
      }
    });
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
