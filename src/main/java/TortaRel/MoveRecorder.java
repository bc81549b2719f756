/*
 * Keeps a bounded undo/redo history of puzzle moves, each stored as an axis, a direction and a
 * twist flag in three parallel arrays. currentMoves counts the done moves and currentRecordedMoves
 * the stored ones; the moves between them can be redone. Recording a new move cuts off that redo
 * tail. Undo and redo only move the cursor, and the whole buffer is saved and loaded as fixed-size
 * arrays.
 */
package TortaRel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class MoveRecorder implements Savable
{
	private final int MAXMOVES = 100;

	private int[] storeAxis = new int[MAXMOVES];
	private boolean[] storeClockwise = new boolean[MAXMOVES];
	private boolean[] storeTwist = new boolean[MAXMOVES];
	private int currentMoves;			// currentMoves moves are done;  recorded[0..currentMoves-1] are done
	private int currentRecordedMoves;	// currentRecordedMoves moves are recorded;  recorded[0..currentRecordedMoves-1] are there

	public MoveRecorder()
	{
		currentMoves = 0;
		currentRecordedMoves = 0;
	}

	private void makeRoom()
	{
		// When the buffer is full, drop the oldest move
		if ( currentMoves == MAXMOVES )
		{		
			// When all 100 slots hold done moves, shifting everything down one slot discards move
			// 0, so the 101st move still records but the first can no longer be undone; any redo
			// tail is dropped too.
			for ( int i = 0; i < MAXMOVES-1; ++i )
			{
				storeAxis[i] = storeAxis[i+1];
				storeClockwise[i] = storeClockwise[i+1];
				storeTwist[i] = storeTwist[i+1];
			}
			--currentMoves;
			currentRecordedMoves = currentMoves;
		}
	}

	public void recordMove(int axis, boolean clockwise, boolean twist)
	{
		makeRoom();
		storeAxis[currentMoves] = axis;
		storeClockwise[currentMoves] = clockwise;
		storeTwist[currentMoves] = twist;
		++currentMoves;
		currentRecordedMoves = currentMoves;
	}

	public boolean undoImpossible()
		{ return currentMoves <= 0; }

	public boolean redoImpossible()
		{ return currentRecordedMoves <= currentMoves; }

	/**
	 * With no done moves, these getters return defaults (axis 0, true) instead of reading index
	 * -1.
	 */
	public int lastMoveAxis()
	{
		if ( undoImpossible() )
			return 0;
		return storeAxis[currentMoves-1];
	}

	public boolean lastMoveClockwise()
	{
		if ( undoImpossible() )
			return true;
		return storeClockwise[currentMoves-1];
	}

	public boolean lastMoveTwist()
	{
		if ( undoImpossible() )
			return true;
		return storeTwist[currentMoves-1];
	}

	public void unrecordMove()
	{
		if ( currentMoves == 0 ) return;
		--currentMoves;
	}

	public void rerecordMove()
	{
		if ( currentMoves < currentRecordedMoves )
			++currentMoves;
	}

	public void eraseRecording()
	{
		currentMoves = 0;
		currentRecordedMoves = 0;
	}

	public void initMe()
	{
		eraseRecording();
	}

	public void loadMe(DataInputStream reader) throws EOFException, IOException
	{
		// The reads follow saveMe's order: two counts, then 100 axis bytes, 100 clockwise flags
		// and 100 twist flags. Axes pass through a byte, so only values from -128 to 127 survive
		// the round trip.
		currentMoves = reader.readInt();
		currentRecordedMoves = reader.readInt();
		for ( int i = 0; i < MAXMOVES; ++i )
			storeAxis[i] = reader.readByte();
		for ( int i = 0; i < MAXMOVES; ++i )
			storeClockwise[i] = reader.readBoolean();
		for ( int i = 0; i < MAXMOVES; ++i )
			storeTwist[i] = reader.readBoolean();
	}

	public void saveMe( DataOutputStream writer ) throws IOException
	{
		writer.writeInt(currentMoves);
		writer.writeInt(currentRecordedMoves);
		for ( int i = 0; i < MAXMOVES; ++i )
			writer.writeByte((byte) storeAxis[i]);
		for ( int i = 0; i < MAXMOVES; ++i )
			writer.writeBoolean(storeClockwise[i]);
		for ( int i = 0; i < MAXMOVES; ++i )
			writer.writeBoolean(storeTwist[i]);
	}
}
