/*
 * Marks a request as an event-side TCP request on top of the basic request contract. It also
 * registers its Niagara type and supplies a static helper that loads a class by name.
 */
package com.tridium.rapidEye.comm.req.events;

import com.tridium.rapidEye.comm.req.BIRapidEyeBasicTcpRequest;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIRapidEyeEventTcpRequest
    extends BIRapidEyeBasicTcpRequest
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public static final Type TYPE = Sys.loadType(BIRapidEyeEventTcpRequest.class);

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
      // A missing class surfaces as an unchecked Error, so callers need not catch it.
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
 
}
