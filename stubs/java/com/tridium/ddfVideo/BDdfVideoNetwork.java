/* Stand-in for the host framework's video network: a DDF network whose start calls videoNetworkStarted(). */
package com.tridium.ddfVideo;

import com.tridium.ddf.BDdfNetwork;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfVideoNetwork
  extends BDdfNetwork
{
  public void started()
    throws Exception
  {
    super.started();
    videoNetworkStarted();
  }

  public void videoNetworkStarted() throws Exception {}

  /** The DVR type of this network. */
  public abstract Type getDeviceType();

  /** The device folder type of this network. */
  public abstract Type getDeviceFolderType();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfVideoNetwork.class);
}
