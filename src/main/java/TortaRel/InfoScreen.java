/*
 * A Form that shows one labelled text item with a single Back command; choosing Back returns the
 * display to the puzzle canvas through PuzzleMidlet.setStandardCanvas(true), which asks for an
 * immediate render.
 */
package TortaRel;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class InfoScreen extends Form
{
	static InfoScreen instance = null;

	private StringItem string1 = new StringItem("","");
	private Command commandBack;

	/**
	 * commandBack must already exist when this runs, so the constructor builds the command before
	 * calling it.
	 */
	private void jbInit(String label, String text) throws Exception
	{
		string1.setLabel(label);
		string1.setText(text);
		this.addCommand(commandBack);
		this.append(string1);
	}

	public void this_commandPerformed(Command c, Displayable d)
	{
		if ( c.getCommandType() == Command.BACK ) 
		{
			PuzzleMidlet.setStandardCanvas(true);
		}
	}

	public InfoScreen(String title, String label, String text, PuzzleCanvas tetraCanvas)
	{
		super(title);

		if ( tetraCanvas.phoneType() == PuzzleCanvas.PH_MOT_I95CL )
			commandBack = new Command("BACK",Command.BACK,1);
		else
			commandBack = new Command("Back",Command.BACK,1);

		setCommandListener(new CommandListener() 
		{
			public void commandAction(Command c, Displayable d)
				{ this_commandPerformed(c,d); }
		} );

		try
		{
			jbInit(label,text);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The static instance always refers to the most recently constructed screen.
		instance = this;
	}
}
