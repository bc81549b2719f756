package TortaRel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the state of the midlet, the canvas control and the fastest times in the first record of
 * the record store fileName, after the file version.
 */
public class PuzzleState
{
	private byte fileVersion;
	private String fileName;

	public PuzzleState(byte fileVersion, String fileName)
	{
		this.fileVersion = fileVersion;
		this.fileName = fileName;
	}

	public void saveAllClassStates(Savable midlet, Savable control, Savable fameForm)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream writer = new DataOutputStream(bytes);
			// The version comes first, so a load can reject a record of another layout before
			// reading any state.
			writer.writeByte(fileVersion);
			midlet.saveMe(writer);
			control.saveMe(writer);
			fameForm.saveMe(writer);
			// All bytes are built before the store is opened, so a failure while writing leaves
			// the old record untouched.
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(fileName, true);
			// The store holds one record, id 1. The first save adds it and later saves overwrite
			// it.
			if ( store.getNumRecords() == 0 )
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			// A failed save is only printed.
			System.out.println("Exception saving " + fileName + ": " + e);
		}
	}

	/**
	 * Reads back in the order saveAllClassStates writes; with no record, another file version or
	 * a read error, all three start afresh.
	 */
	public void loadAllClassStates(Savable midlet, Savable control, Savable fameForm)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(fileName, true);
			byte[] data = null;
			if ( store.getNumRecords() > 0 )
				data = store.getRecord(1);
			store.closeRecordStore();

			if ( data != null )
			{
				DataInputStream reader = new DataInputStream(new ByteArrayInputStream(data));
				// A record of another version is ignored as a whole.
				if ( reader.readByte() == fileVersion )
				{
					midlet.loadMe(reader);
					control.loadMe(reader);
					fameForm.loadMe(reader);
					// A full load skips the fresh start below.
					return;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception loading " + fileName + ": " + e);
		}

		// This is also reached after a load that threw partway, so all three start afresh, not
		// only the one that failed.
		midlet.initMe();
		control.initMe();
		fameForm.initMe();
	}
}
