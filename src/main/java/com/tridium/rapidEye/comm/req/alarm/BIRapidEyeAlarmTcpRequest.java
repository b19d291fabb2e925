/*
 * Declares the contract shared by alarm-side TCP requests: besides the basic request methods, each
 * implementer must accept the communicator that will carry it. The interface also registers its
 * Niagara type and offers a static class-loading helper.
 */
package com.tridium.rapidEye.comm.req.alarm;

import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeAlarmTcpRequest
    extends BIRapidEyeBasicTcpRequest
{
    public void setCommunicator(BRapidEyeTcpCommunicator tcpCom);
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public static final Type TYPE = Sys.loadType(BIRapidEyeAlarmTcpRequest.class);

  static Class cachedClass = null;

  /**
   * Returns the class named by className, or its component type when wholeClass is false.
   */
  static Class loadClass( String className, boolean wholeClass )
  {
    try
    {
      Class loaded = Class.forName( className );
      return wholeClass ? loaded : loaded.getComponentType();
    }
    catch( ClassNotFoundException ex )
    {
      // Turns the checked lookup failure into an Error so callers need no try block.
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
 
}
