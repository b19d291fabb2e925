package com.tridium.rapidEye.comm.req.alarm;

final class BIRapidEyeAlarmTcpRequest$1
{

  static Class cachedClass = null;

  /**
   * Returns the class named by s, or its component type when flag is false.
   */
  static Class loadClass( String s, boolean flag )
  {
    try
    {
      Class class1 = Class.forName( s );
      return flag ? class1 : class1.getComponentType();
    }
    catch( ClassNotFoundException ex )
    {
      String msg = ex.getMessage();
      // A missing class is rethrown as NoClassDefFoundError, keeping only the message.
      throw new NoClassDefFoundError( msg );
    }
  }
}
