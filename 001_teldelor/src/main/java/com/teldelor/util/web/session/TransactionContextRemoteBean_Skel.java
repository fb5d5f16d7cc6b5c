/*
 * Receives incoming RMI calls for a TransactionContextRemoteBean and runs them on it. dispatch
 * first checks the interface hash, then uses the operation number to choose one of thirteen cases.
 * Each case reads the arguments, calls the matching method on the bean and writes back any result.
 * Operation numbers follow the order of the operations table that getOperations returns. Object
 * arguments are read through filtered, which limits the classes that may be deserialized to String
 * and TransactionContext types.
 */
package com.teldelor.util.web.session;

/**
 * Skeleton is used to call the method in the server
 */
public final class TransactionContextRemoteBean_Skel implements java.rmi.server.Skeleton {
  /**
   * Constructor for skeleton
   */
  public TransactionContextRemoteBean_Skel() {
  }

  /**
   * Return array of Operation object describing the skeleton's methods
   * @return Operation array representing the method
   */
  public java.rmi.server.Operation[] getOperations() {
    // The static table is shared by every skeleton, so callers get a copy of the array; the
    // Operation entries inside it are the same objects, not copies.
    return (java.rmi.server.Operation[]) operations.clone();
  }

  /**
   * Restricts the classes that may be read from the call's argument stream
   * to those declared by the remote interface.
   */
  private static java.io.ObjectInput filtered(java.io.ObjectInput in) {
    // Only an ObjectInputStream can carry a filter; any other ObjectInput is returned as it is,
    // with no filter added.
    if (in instanceof java.io.ObjectInputStream) {
      java.io.ObjectInputStream ois = (java.io.ObjectInputStream) in;
      // The filter already on the stream is kept so that the new filter can call it first and
      // still honour its verdict.
      final java.io.ObjectInputFilter base = ois.getObjectInputFilter();
      ois.setObjectInputFilter(new java.io.ObjectInputFilter() {
        public java.io.ObjectInputFilter.Status checkInput(java.io.ObjectInputFilter.FilterInfo info) {
          // UNDECIDED is the result when there is no earlier filter and no class to check.
          java.io.ObjectInputFilter.Status status = java.io.ObjectInputFilter.Status.UNDECIDED;
          if (base != null) {
            status = base.checkInput(info);
            // A rejection from the earlier filter ends the check at once. An ALLOWED from it does
            // not: the class must still pass the test below, so a class the earlier filter
            // permits, such as Integer, is still rejected here.
            if (status == java.io.ObjectInputFilter.Status.REJECTED) {
              return status;
            }
          }
          Class<?> c = info.serialClass();
          // Some checks name no class, only limits such as depth or array length; these get the
          // earlier filter's verdict, or UNDECIDED if there is none.
          if (c == null) {
            return status;
          }
          // The argument types of this interface are String and TransactionContext, and a
          // TransactionContext holds only String fields and a long. isAssignableFrom also admits
          // subclasses such as TransactionContextRemoteBean.
          if (c == java.lang.String.class
              || com.teldelor.util.web.session.TransactionContext.class.isAssignableFrom(c)) {
            return java.io.ObjectInputFilter.Status.ALLOWED;
          }
          // A rejected class makes readObject fail with an InvalidClassException. That is an
          // IOException, so the case that is reading it reports an UnmarshalException.
          return java.io.ObjectInputFilter.Status.REJECTED;
        }
      });
    }
    // The same stream comes back, now with the combined filter installed for the reads that
    // follow.
    return in;
  }

  /**
   * calls the remote method
   */
  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash) throws java.lang.Exception {
    // A caller whose stub was built for a different interface version would send a different hash,
    // and its operation numbers could point to the wrong methods.
    if (hash != interfaceHash) {
      throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
    }

    // A target of any other class fails here with a ClassCastException before any arguments are
    // read.
    TransactionContextRemoteBean server = (TransactionContextRemoteBean) obj;
    switch (opnum) {
      case 0: // cloneLocal()
      {
        // Operations with no arguments release the input stream before the call, so the connection
        // can be used for the reply.
        theCall.releaseInputStream();
        com.teldelor.util.web.session.TransactionContext result = server.cloneLocal();
        try {
          // Passing true marks the reply as a normal return, not an exception.
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeObject(result);
        } catch (java.io.IOException theException) {
          // A failure to write the reply is reported as a MarshalException, with the IOException
          // as its cause.
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 1: // compare(java.lang.String, long, java.lang.String, java.lang.String)
      {
        java.lang.String hashValue;
        long token;
        java.lang.String aSessionId;
        java.lang.String anAppName;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          // Arguments must be read in the order they were declared, the same order the caller
          // wrote them. hashValue takes the user identity and token takes the transaction id.
          hashValue = (java.lang.String) in.readObject();
          token = in.readLong();
          aSessionId = (java.lang.String) in.readObject();
          anAppName = (java.lang.String) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          // The finally block releases the input stream on success and on failure alike, and
          // always before the bean method runs.
          theCall.releaseInputStream();
        }
        // On the server, each String is compared with equals and the id with ==. A null String
        // argument simply gives false.
        boolean result = server.compare(hashValue, token, aSessionId, anAppName);
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          // A primitive result is written with its own method, so the reply holds the raw value
          // and no object.
          out.writeBoolean(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 2: // dump()
      {
        theCall.releaseInputStream();
        java.lang.String result = server.dump();
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeObject(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 3: // equals(com.teldelor.util.web.session.TransactionContext)
      {
        com.teldelor.util.web.session.TransactionContext hashValue;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          // The context that arrives is a new deserialized copy, so any change the server makes to
          // it is not seen by the caller.
          hashValue = (com.teldelor.util.web.session.TransactionContext) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        // This calls the equals(TransactionContext) overload, not Object.equals. It asks the
        // argument to compare itself with the bean's four fields, so a null argument throws a
        // NullPointerException.
        boolean result = server.equals(hashValue);
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeBoolean(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 4: // getAppName()
      {
        theCall.releaseInputStream();
        java.lang.String result = server.getAppName();
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeObject(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 5: // getSessionId()
      {
        theCall.releaseInputStream();
        java.lang.String result = server.getSessionId();
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeObject(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 6: // getTransactionId()
      {
        theCall.releaseInputStream();
        long result = server.getTransactionId();
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeLong(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 7: // getUserIdentity()
      {
        theCall.releaseInputStream();
        java.lang.String result = server.getUserIdentity();
        try {
          java.io.ObjectOutput out = theCall.getResultStream(true);
          out.writeObject(result);
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 8: // set(com.teldelor.util.web.session.TransactionContext)
      {
        com.teldelor.util.web.session.TransactionContext hashValue;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          hashValue = (com.teldelor.util.web.session.TransactionContext) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        // set copies all four fields of the argument into the bean through its setters, so a blank
        // name or id there becomes the bean's default value.
        server.set(hashValue);
        try {
          // A void method still opens the result stream, which tells the caller that the call
          // completed normally; nothing is written to it.
          theCall.getResultStream(true);
          // return type is void, no return data
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 9: // setAppName(java.lang.String)
      {
        java.lang.String hashValue;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          hashValue = (java.lang.String) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        // On the server, a null or all-whitespace name is stored as DEFAULT_APP_NAME. For example,
        // "  " becomes "UNKNOWN_APP".
        server.setAppName(hashValue);
        try {
          theCall.getResultStream(true);
          // return type is void, no return data
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 10: // setSessionId(java.lang.String)
      {
        java.lang.String hashValue;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          hashValue = (java.lang.String) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        // The same rule applies here: a blank session id is stored as DEFAULT_SESSION_ID.
        server.setSessionId(hashValue);
        try {
          theCall.getResultStream(true);
          // return type is void, no return data
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 11: // setTransactionId(long)
      {
        long hashValue;
        try {
          // The filter is not needed here because readLong reads a primitive and no object is
          // deserialized.
          java.io.ObjectInput in = theCall.getInputStream();
          hashValue = in.readLong();
        } catch (java.io.IOException theException) {
          // Only IOException is caught, because readLong cannot throw ClassNotFoundException.
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        server.setTransactionId(hashValue);
        try {
          theCall.getResultStream(true);
          // return type is void, no return data
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }

      case 12: // setUserIdentity(java.lang.String)
      {
        java.lang.String hashValue;
        try {
          java.io.ObjectInput in = filtered(theCall.getInputStream());
          hashValue = (java.lang.String) in.readObject();
        } catch (java.io.IOException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } catch (java.lang.ClassNotFoundException theException) {
          throw new java.rmi.UnmarshalException("error unmarshalling arguments", theException);
        } finally {
          theCall.releaseInputStream();
        }
        // A blank or null identity is stored as DEFAULT_USER_ID on the bean.
        server.setUserIdentity(hashValue);
        try {
          theCall.getResultStream(true);
          // return type is void, no return data
        } catch (java.io.IOException theException) {
          throw new java.rmi.MarshalException("error marshalling return", theException);
        }
        break;
      }
      default:
        // Operation numbers outside 0 to 12 have no matching method and are rejected.
        throw new java.rmi.UnmarshalException("invalid method number");
    }
  }

  // Array of operations of the method
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation ("com.teldelor.util.web.session.TransactionContext cloneLocal()"),
    new java.rmi.server.Operation ("boolean compare(java.lang.String, long, java.lang.String, java.lang.String)"),
    new java.rmi.server.Operation ("java.lang.String dump()"),
    new java.rmi.server.Operation ("boolean equals(com.teldelor.util.web.session.TransactionContext)"),
    new java.rmi.server.Operation ("java.lang.String getAppName()"),
    new java.rmi.server.Operation ("java.lang.String getSessionId()"),
    new java.rmi.server.Operation ("long getTransactionId()"),
    new java.rmi.server.Operation ("java.lang.String getUserIdentity()"),
    new java.rmi.server.Operation ("void set(com.teldelor.util.web.session.TransactionContext)"),
    new java.rmi.server.Operation ("void setAppName(java.lang.String)"),
    new java.rmi.server.Operation ("void setSessionId(java.lang.String)"),
    new java.rmi.server.Operation ("void setTransactionId(long)"),
    new java.rmi.server.Operation ("void setUserIdentity(java.lang.String)")
  };

  // Interface Hash code
  private static final long interfaceHash = -235754468018524193L;
}
