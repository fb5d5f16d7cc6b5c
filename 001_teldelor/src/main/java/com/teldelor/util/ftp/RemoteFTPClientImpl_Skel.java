/*
 * Server-side dispatcher for the remote FTP client: the RMI runtime hands it the target object,
 * the call, an operation number and an interface hash. It checks the hash, reads that operation's
 * arguments from the call's input stream, invokes the matching method on RemoteFTPClientImpl and
 * writes the return value to the call's result stream. Operation numbers are positions in the
 * operations table, so the calling side must number methods the same way. Every branch keeps one
 * order: read arguments, release the input stream, invoke, open the result stream, write the
 * value.
 */
package com.teldelor.util.ftp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no instance fields, only static tables, so dispatch keeps every per-call value in local
 * variables.
 */
public final class RemoteFTPClientImpl_Skel
    implements Skeleton
{
    /**
     * Position in this array is the operation number handled by the switch below: index 0 is
     * deleteFile, 13 is putNextBuffer(byte[], int), 23 is useImageTransferMode. Adding or
     * reordering entries shifts every later number, which must then be matched in the switch and
     * on the calling side.
     */
    private static final Operation[] operations = {
	new Operation("boolean deleteFile(java.lang.String)"),
	new Operation("boolean endBufferedGet()"),
	new Operation("boolean endBufferedPut()"),
	new Operation("java.lang.String getCurrentDirectory()"),
	new Operation("java.lang.String getDirectoryListing()[]"),
	new Operation("byte getFile(java.lang.String)[]"),
	new Operation("java.lang.String getLastFTPReply()"),
	new Operation("byte getNextBuffer()[]"),
	new Operation("java.lang.String getString(java.lang.String)"),
	new Operation("boolean isConnectionHealthy()"),
	new Operation("boolean login(java.lang.String, java.lang.String)"),
	new Operation("void logout()"),
	new Operation("boolean makeDirectory(java.lang.String)"),
	new Operation("void putNextBuffer(byte[], int)"),
	new Operation("boolean putString(java.lang.String, java.lang.String)"),
	new Operation("boolean removeDirectory(java.lang.String)"),
	new Operation("boolean renameFile(java.lang.String, java.lang.String)"),
	new Operation("boolean setBufferSize(int)"),
	new Operation("boolean setCurrentDirectory(java.lang.String)"),
	new Operation("void setLoggingMode(boolean)"),
	new Operation("boolean startBufferedGet(java.lang.String)"),
	new Operation("boolean startBufferedPut(java.lang.String)"),
	new Operation("boolean useAsciiTransferMode()"),
	new Operation("boolean useImageTransferMode()")
    };
    
    /**
     * Compared with the hash each incoming call carries; a call whose hash differs is refused
     * before any argument is read.
     */
    private static final long interfaceHash = 4990496831216503320L;
    
    /**
     * Returns a copy so callers cannot replace entries in the shared static table.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Exceptions thrown by the FTP methods, such as FTPException, are not caught here and
     * propagate out of dispatch to the RMI runtime; only stream failures are converted into
     * MarshalException or UnmarshalException.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// Checked first, before the cast or any stream access, so a mismatched caller gets
	// SkeletonMismatchException and nothing is invoked.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// The cast expects the exported RemoteFTPClientImpl; any other Remote type would throw
	// ClassCastException here.
	RemoteFTPClientImpl server = (RemoteFTPClientImpl) obj;
	// opnum picks the case: a call with opnum 10 reads two Strings and calls login, while 24 or
	// any negative value falls to default.
	switch (opnum) {
	case 0: // deleteFile(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the input stream is let go even when reading the argument fails
		// and UnmarshalException is thrown.
		call.releaseInputStream();
	    }
	    boolean $result = server.deleteFile($param_String_1);
	    try {
		// Passing true marks the reply as a normal return; the stream must be opened this way
		// before the result is written.
		ObjectOutput out = call.getResultStream(true);
		// Boolean results are written as primitives with writeBoolean, not as objects, so the
		// reading side must use readBoolean.
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1: // endBufferedGet()
	{
	    // With no arguments to read, the input stream is released at once, before the method runs.
	    call.releaseInputStream();
	    boolean $result = server.endBufferedGet();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2: // endBufferedPut()
	{
	    call.releaseInputStream();
	    boolean $result = server.endBufferedPut();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3: // getCurrentDirectory()
	{
	    call.releaseInputStream();
	    String $result = server.getCurrentDirectory();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Strings go through writeObject, so a null directory name is sent as a null reference
		// rather than failing.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4: // getDirectoryListing()
	{
	    call.releaseInputStream();
	    // The whole String array is serialised as one object, so the full listing travels in a
	    // single reply.
	    String[] $result = server.getDirectoryListing();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 5: // getFile(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    byte[] $result = server.getFile($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The returned byte array is written as one object, carrying its full length in this
		// single reply.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 6: // getLastFTPReply()
	{
	    call.releaseInputStream();
	    String $result = server.getLastFTPReply();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 7: // getNextBuffer()
	{
	    call.releaseInputStream();
	    // One array is returned per round trip; if the server method returns null, a null
	    // reference is written.
	    byte[] $result = server.getNextBuffer();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 8: // getString(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    String $result = server.getString($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 9: // isConnectionHealthy()
	{
	    call.releaseInputStream();
	    boolean $result = server.isConnectionHealthy();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 10: // login(String, String)
	{
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// Read in declaration order, user id first and password second, matching the order the
		// calling side writes them.
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.login($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 11: // logout()
	{
	    call.releaseInputStream();
	    // logout runs before the result stream is opened, so if it throws, no normal-return header
	    // has been written.
	    server.logout();
	    try {
		// For a void method the result stream is still opened with true, which signals normal
		// completion to the caller even though nothing is written to it.
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 12: // makeDirectory(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.makeDirectory($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 13: // putNextBuffer(byte[], int)
	{
	    byte[] $param_arrayOf_byte_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		// The array is read as an object and the length as a raw int, in that order; swapping the
		// two reads would misparse the stream.
		$param_arrayOf_byte_1 = (byte[]) in.readObject();
		$param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The length is passed on as received; this dispatcher does not compare it with the
	    // array's size.
	    server.putNextBuffer($param_arrayOf_byte_1, $param_int_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 14: // putString(String, String)
	{
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// File name first, then contents, in the order the calling side writes them.
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.putString($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 15: // removeDirectory(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.removeDirectory($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 16: // renameFile(String, String)
	{
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// Source name first, then target name.
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.renameFile($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 17: // setBufferSize(int)
	{
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		// Only IOException is caught here because readInt reads a primitive and cannot throw
		// ClassNotFoundException.
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.setBufferSize($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 18: // setCurrentDirectory(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.setCurrentDirectory($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 19: // setLoggingMode(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = call.getInputStream();
		// A primitive boolean read, so as with setBufferSize no ClassNotFoundException handler is
		// needed.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setLoggingMode($param_boolean_1);
	    try {
		// Opened with no value to write, as for logout, so the caller still receives a
		// normal-return reply.
		ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 20: // startBufferedGet(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.startBufferedGet($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 21: // startBufferedPut(String)
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.startBufferedPut($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 22: // useAsciiTransferMode()
	{
	    call.releaseInputStream();
	    // Takes no arguments and follows the same release, invoke, write sequence as
	    // endBufferedGet.
	    boolean $result = server.useAsciiTransferMode();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 23: // useImageTransferMode()
	{
	    call.releaseInputStream();
	    // Same sequence as useAsciiTransferMode; the boolean result is written as a primitive.
	    boolean $result = server.useImageTransferMode();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    // Any opnum outside 0 to 23 ends the call with UnmarshalException without invoking
	    // anything.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
