/* Stand-in for the host framework's marker of a transaction manager with one outstanding request at a time. */
package com.tridium.ddf.comm.singleTransaction;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfSingleTransactionMgr
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIDdfSingleTransactionMgr.class);
}
