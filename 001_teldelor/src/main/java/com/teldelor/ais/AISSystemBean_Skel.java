/*
 * Server-side RMI dispatcher for AISSystemBean using the skeleton protocol: it rejects calls whose
 * interface hash differs, then maps operation number 0 to hardDown and 1 to quiesce, matching the
 * order of the operations array.
 */
package com.teldelor.ais;

final public class AISSystemBean_Skel implements java.rmi.server.Skeleton
{
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("void hardDown()"),
		new java.rmi.server.Operation("void quiesce()") };

	private static final long interfaceHash = -4451159737581504168L;

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash) throws java.lang.Exception
	{
		// A stub with a different interface hash is refused before any method runs.
		if (hash != interfaceHash)
		{
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		AISSystemBean server = (AISSystemBean) obj;
		switch (opnum)
		{
			case 0: // hardDown()V
				{
					// Neither method takes arguments, so the input stream is released before the
					// call.
					theCall.releaseInputStream();
					server.hardDown();
				}
				try
				{
					// Opens the result stream for a normal return; no value is written for these
					// void methods.
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			case 1: // quiesce()V
				{
					theCall.releaseInputStream();
					server.quiesce();
				}
				try
				{
					theCall.getResultStream(true);
				}
				catch (java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
				break;
			default:
				throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

	public java.rmi.server.Operation[] getOperations()
	{
		// Returns a copy so callers cannot change the shared static array.
		return((java.rmi.server.Operation[]) operations.clone());
	}
}
