package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the name to go with a time that placed among the fastest.
 */
public class NameInputScreen
    extends Form
{
  /**
   * Takes at most 12 characters of any kind.
   */
  private TextField textField1 = new TextField("Name:", "", 12, TextField.ANY);
  private Command cmOK = new Command("OK", Command.OK, 1);

  /**
   * Fills in the last name entered.
   */
  public void setDefaultName()
  {
    // The default is the last name entered.
    textField1.setString(PuzzleMidlet.fameForm.getDefaultName());
  }

  private void jbInit() throws Exception
  {
    this.addCommand(cmOK);
    this.append(textField1);
  }

  /**
   * OK stores the name with the time and shows the level's fastest times.
   */
  public void this_commandPerformed(Command c, Displayable d)
  {
    // OK is the only command this form carries.
    if(c == cmOK)
    {
      // addName files the name with the time that placed. An empty name shows as Anon in the
      // times.
      PuzzleMidlet.fameForm.addName(textField1.getString());
    }
  }

  public NameInputScreen()
  {
    super("Fastest time");
    this.setCommandListener(new CommandListener()
    {
      public void commandAction(Command c, Displayable d)
      {
        NameInputScreen.this.this_commandPerformed(c, d);
      }
    });
    // If building the form fails, the error is printed and the form keeps whatever it had added so
    // far.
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
