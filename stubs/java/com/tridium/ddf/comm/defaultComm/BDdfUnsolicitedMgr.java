/* Stand-in for the host framework's DDF unsolicited manager: frames that answer no outstanding request come here. */
package com.tridium.ddf.comm.defaultComm;

import com.tridium.ddf.comm.IDdfDataFrame;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfUnsolicitedMgr
  extends BComponent
{
  /** Drops the frame (subclasses handle it). */
  public void processUnsolicitedFrame(IDdfDataFrame frame)
    throws Exception
  {
    BDdfCommunicator c = getDdfCommunicator();
    if (c != null && c.getLog().isTraceOn()) c.getLog().trace("Unsolicited frame dropped: " + frame);
  }

  /** The nearest communicator above this, or null. */
  public BDdfCommunicator getDdfCommunicator() { return BDdfCommunicator.find(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfUnsolicitedMgr.class);
}
