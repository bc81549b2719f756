package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * The fastest times of one puzzle level, fastest first: entries of them, at most 10, in seconds
 * with the name of the solver.
 */
public class HallOfFame implements Savable
{
	public int entries = 0;
	/**
	 * secs[i] and name[i] make one entry, and only indices below entries are read or written.
	 */
	public int[] secs = new int[10];
	public String[] name = new String[10];

	/**
	 * Only the entries in use are written, each as its seconds and then its name.
	 */
	public void saveMe(DataOutputStream writer) throws IOException
	{
		writer.writeInt(entries);
		for ( int i = 0; i < entries; ++i )
		{
			writer.writeInt(secs[i]);
			writer.writeUTF(name[i]);
		}
	}

	public void loadMe(DataInputStream reader) throws EOFException, IOException
	{
		entries = reader.readInt();
		for ( int i = 0; i < entries; ++i )
		{
			secs[i] = reader.readInt();
			name[i] = reader.readUTF();
		}
	}

	public void initMe()
	{
		// Only the count is cleared; the old slots past entries are never read.
		entries = 0;
	}
}
