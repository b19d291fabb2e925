/*
 * A receiver that never reads from its input: the frame checks accept any frame without looking at
 * it, readByte yields 0, and doReceiveFrame holds its thread in repeated timed waits until an
 * exception ends them. It also keeps a responseTimeout property, 30 seconds by default with a
 * minimum of zero, shown in the manager with milliseconds.
 */
package com.tridium.rapidEye.comm;

import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfReceiver;
import com.tridium.rapidEye.point.VideoStream;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeReceiver extends BDdfReceiver
{

   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   ////////////////////////////////////////////////////////////////
   // Type
   ////////////////////////////////////////////////////////////////

   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BRapidEyeReceiver.class);
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

   public static final Property  responseTimeout = newProperty(0, BRelTime.makeSeconds(30), 
         DdfFacets.combine( 
               IDdfFacetConst.MGR_INCLUDE,
               BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE),
               BFacets.make(BFacets.MIN, BRelTime.make(0) ))
   );
   

   public BRelTime getResponseTimeout()
   {
      return (BRelTime)get(responseTimeout);
   }
   
   public void setResponseTimeout(BRelTime newValue)
   {
      set(responseTimeout, newValue, null);
   }

   /**
    * Reports a frame start at 1 for any input, including null.
    */
   public int isStartOfFrame(IDdfDataFrame inputFrame)
   {
      return 1;
   }

   public boolean isCompleteFrame(IDdfDataFrame inputFrame)
   {
      return true;
   }

   public boolean checkFrame(IDdfDataFrame inputFrame)
   {
      return true;
   }

   public int readByte()
   {
      return 0;
   }

   VideoStream streamCreated;
   protected IDdfDataFrame doReceiveFrame() throws Exception
   {
      try
      {
         resetReceiveBuffer();
         // Idle here until interrupted; frames are not read through this receiver
         while(true)
         {
            synchronized(this)
            {
               // Each ten-second timeout only loops back into wait; an interrupt raises
               // InterruptedException, which leaves the loop.
               wait(10000);
            }
         }
      }
      catch (Exception exc)
      {
         // Any exception, interrupts included, ends receiving with a null frame instead of
         // propagating.
         return null;
      }
   }

   public void setStream(VideoStream stream)
   {
      this.streamCreated = stream;
   }

   public BRapidEyeReceiver()
   {
   }
}
