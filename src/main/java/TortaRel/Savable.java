package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A class whose state PuzzleState keeps in the record store; loadMe must read exactly what saveMe
 * writes, and initMe starts it afresh.
 */
public interface Savable
{
	public abstract void saveMe(DataOutputStream writer) throws IOException;
	/**
	 * If the record ends early, PuzzleState starts all three afresh.
	 */
	public abstract void loadMe(DataInputStream reader) throws EOFException, IOException;
	public abstract void initMe();
}
