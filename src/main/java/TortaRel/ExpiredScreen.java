/*
 * Form showing a fixed trial-expired message with one Back command of type EXIT; choosing it
 * returns to the standard canvas.
 */
package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Displayed on the screen when the program has expired.
 */
public class ExpiredScreen
    extends Form
{
  private PuzzleMidlet midlet;
  private StringItem stringItem1 = new StringItem("", "");
  private Command commandBack = new Command("Back", Command.EXIT, 1);

  private void jbInit() throws Exception
  {
    stringItem1.setLabel("The trial of this program has expired");
    this.addCommand(commandBack);
    this.append(stringItem1);
  }

  /**
   * Any EXIT-type command returns to the standard canvas; other commands are ignored.
   */
  public void this_commandPerformed(Command c, Displayable d)
  {
    if(c.getCommandType() == Command.EXIT)
    {
      PuzzleMidlet.setStandardCanvas(true); // back to menu
    }
  }

  public ExpiredScreen(PuzzleMidlet midlet)
  {
    super("Trial Expired");

    this.midlet = midlet;
    this.setCommandListener(new CommandListener()
    {
      public void commandAction(Command c, Displayable d)
      {
        ExpiredScreen.this.this_commandPerformed(c, d);
      }
    });
    // If setup fails the stack trace is printed and the form is still created, possibly without
    // its text or command.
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
