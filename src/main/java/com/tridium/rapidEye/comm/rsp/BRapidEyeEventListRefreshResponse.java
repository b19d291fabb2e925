/*
 * Converts a vector of REEvent records into BVideoEvent objects for a refresh-events request. The
 * constructor only stores the vector. getVideoEvents builds a new array on each call and marks
 * every event as a custom, non-normal event.
 */
package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.REEvent;
import com.honeywell.rapidEyeObjects.REEventQueryResultResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddfVideo.comm.rsp.BIDdfRefreshEventsRsp;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;

import java.util.Vector;

import javax.baja.nre.util.Array;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeEventListRefreshResponse extends BDdfResponse implements BIDdfRefreshEventsRsp {
  public static final Type TYPE         =   Sys.loadType(BRapidEyeEventListRefreshResponse.class);

  IDdfDataFrame dataRecieved;

  REEventQueryResultResponse rsp;

  Vector events;

  public BRapidEyeEventListRefreshResponse(Vector events) {
    this.events     =   events;
  }

  public BVideoEvent[] getVideoEvents() {
    Array resArray = new Array(BVideoEvent.class);
    // A null vector yields an empty array rather than null.
    if (events!=null) {
      for(int i=0; i<events.size(); i++) {
        REEvent event       =   (REEvent)events.get(i);
        BVideoEvent videoEvent =   new BVideoEvent();
        videoEvent.setEventType(BVideoEventTypesEnum.customEvent);
        // For example, event "Motion" with label "Door" gives "Motion in Door".
        videoEvent.setDescription(event.event+" in "+event.label);
        videoEvent.setIsNormal(false);
        // The seconds are multiplied by a long, so the product cannot overflow int: 1,700,000,000
        // s becomes 1,700,000,000,000 ms.
        videoEvent.setTimestamp(BAbsTime.make(event.date_time.seconds_utc*1000L));
        resArray.add(videoEvent);
      }
    }
    return (BVideoEvent[])resArray.trim();
  }

  public Type getType() { return TYPE; }
}
