package com.tridium.rapidEye.comm.req.events;

import com.honeywell.rapidEyeObjects.REDateTime;
import com.honeywell.rapidEyeObjects.REEventQueryRequest;
import com.honeywell.rapidEyeObjects.REEventQueryResponse;
import com.honeywell.rapidEyeObjects.REEventQueryResultRequest;
import com.honeywell.rapidEyeObjects.REEventQueryResultResponse;
import com.honeywell.rapidEyeObjects.RESensor;
import com.honeywell.rapidEyeObjects.RESensors;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfMultiFrameResponse;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfTransmitAckResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfRefreshEventsReq;
import com.tridium.ddfVideo.comm.rsp.BIDdfRefreshEventsRsp;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.comm.rsp.BRapidEyeEventListRefreshResponse;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Collects events for one camera over one time window. It sends an event query, then asks for
 * results one batch at a time and gathers them in completeResult until an empty (null) batch ends
 * the run.
 */
public class BRapidEyeEventListRefreshRequest
    extends BDdfRefreshEventsReq
    implements BIRapidEyeEventTcpRequest, BIDdfMultiFrameResponse, BIDdfTransmitAckResponse
{
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRapidEyeEventListRefreshRequest.class);

  /**
   * The tcp communicator for the device
   * @see com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator
   */
  BRapidEyeTcpCommunicator tcpCom;
  /**
   * Progress of the retrieval in percent
   */
  int progressPercentage;
  /**
   * Is the retrieval of events complete
   */
  boolean complete;

  /**
   * Sensors known to the alarm communicator
   */
  RESensors mainsensors;
  /**
   * Total amount of events to retrieve
   */
  int totalNumber;
  /**
   * Start date of events list
   */
  BAbsTime fromTime;
  /**
   * End date of events list
   */
  BAbsTime toTime;
  /**
   * was an event result requested
   */
  boolean resultRequested;
  /**
   * Vector containing list of events to return
   */
  Vector completeResult;

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // A frame whose first byte is 9 is parsed as the query response, which carries the total
    // count. Any other frame is parsed as a batch of results.
    if (frame.getFrameBytes()[0] != 9) {
      REEventQueryResultResponse result = new REEventQueryResultResponse();
      try {
          Vector objects = result.fromBuffer(new ByteBuffer(frame.getFrameBytes()),mainsensors);
          // A non-empty batch is appended. The flag is cleared so that getBytes sends another
          // result request, and returning this keeps the multi-frame response open.
          if(objects != null && objects.size() >0) {
              for (int i=0;i<objects.size();i++) {
                  completeResult.add(objects.get(i));
              }
              resultRequested = false;

              return this;
          }
          else if(objects != null) {
              resultRequested = true;

              return this;
          }
          else {
              // A null batch ends the run, and the events gathered so far are turned into the
              // final response.
              resultRequested = true;
              return processReceiveEvents(frame);
          }
      } catch (IOException exc) {
          // Marked complete before throwing so that isComplete reports the run as finished.
          this.complete = true;
         exc.printStackTrace();
         throw new DdfResponseException("Cannot get the data");
      }
    } else {
      REEventQueryResponse result = new REEventQueryResponse();
      try {
      	// A parse failure is only printed, and totalNumber keeps its earlier value. The flag is
      	// still cleared so that the first result request goes out.
      	totalNumber = result.fromBuffer(new ByteBuffer(frame.getFrameBytes()));
      } catch (Exception e) {
      	e.printStackTrace();
      }
	    resultRequested = false;
	    return this;
	  }
  }
      /**
     * Process the list of collected events
     * @param frame The frame containing the list of events
     * @return The list of events that were retrieved
     * @throws DdfResponseException
     */
  public BIDdfRefreshEventsRsp processReceiveEvents(IDdfDataFrame frame)
    throws DdfResponseException
  {
    this.complete = true;
    // An empty collection is reported as an error that names the queried window.
    if (completeResult.size() > 0) {
      return new BRapidEyeEventListRefreshResponse(completeResult);
    }
    else {
      throw new DdfResponseException(" No events during "+ fromTime.toLocalTime() + " > " + toTime.toLocalTime());
    }
  }

  /**
   * Build the event query request for the current time window
   */
  public byte[] toByteArray()
  {
      REDateTime from;
      REDateTime to;

    ByteBuffer frameBuffer = new ByteBuffer();
    BRelTime timeWindow = tcpCom.getMainCommunicator().getHoneywellDvr().getDurationForEvents();
    complete = false;
    REEventQueryRequest reqEvt = new REEventQueryRequest();
    BAbsTime windowStart = null;
    BAbsTime windowEnd = null;
    // The window is anchored at now for a refresh, or at the stored time index otherwise. Once an
    // earlier call has set the window, the anchor is its start when stepping backwards and its end
    // when stepping forwards.
    if (getRetrieveActionParam().getTimeIndex().timeEquals(BAbsTime.NULL)) //is a refresh
    	windowEnd = BAbsTime.now();
    else  //is a doScan
    	windowEnd = getRetrieveActionParam().getTimeIndex();
    if(fromTime !=null)
      windowEnd = getRetrieveActionParam().getNumEvents() < 0 ? fromTime : toTime;
    // A negative event count steps backwards. With a 1 h window and an anchor of 12:00, the query
    // covers 11:00 to 12:00, and the next call anchors at 11:00. Forwards, it covers 12:00 to
    // 13:00, and the next call anchors at 13:00.
    if (getRetrieveActionParam().getNumEvents() < 0) {//do scan
    	windowStart = BAbsTime.make((windowEnd.subtract(timeWindow)).getMillis());
    	windowEnd = BAbsTime.make(windowEnd.getMillis());
    } else {
    	windowStart = windowEnd;
    	windowEnd = windowStart.add(timeWindow);
    }
    fromTime = windowStart;
    toTime = windowEnd;

    // REDateTime takes whole seconds, so milliseconds are truncated: 1500 ms becomes 1 s.
    from = new REDateTime(windowStart.getMillis()/1000,0);
    to = new REDateTime(windowEnd.getMillis()/1000,0);
    // buildSensorsList also refreshes mainsensors, which processReceive passes to the result
    // parser. It must therefore run before any result frame arrives.
    reqEvt.toBuffer(frameBuffer, buildSensorsList(), from, to);
    return frameBuffer.toByteArray();
  }

  public void processResponse(BIDdfResponse response)
  {
  	// With 20 or more events collected, isFinalEffort is cleared before the base class handles the
  	// response.
  	if(completeResult.size()>=20) // enough events collected, this is not the final effort
  		this.isFinalEffort = false;
    super.processResponse(response);
    // The time index kept for the next run is the window start when stepping backwards, and the
    // window end otherwise.
    if (getRetrieveActionParam().getNumEvents() < 0)
      getRetrieveActionParam().setTimeIndex(fromTime);
    else getRetrieveActionParam().setTimeIndex(toTime);
  }

  public void setCommunicator(BRapidEyeTcpCommunicator tcpCom) {
    this.tcpCom = tcpCom;
  }


  public String getPassword()
  {
    return null;
  }

  public String getUserName()
  {
    return null;
  }

  public boolean isComplete()
  {
    return complete;
  }

  public byte[] getBytes()
  {
     // One result request is sent per cleared flag. Setting the flag makes later calls return null
     // until processReceive clears it again.
     if (resultRequested == false){
        REEventQueryResultRequest resultRequest = new REEventQueryResultRequest();
        ByteBuffer frameBuffer = new ByteBuffer();
        resultRequest.toBuffer(frameBuffer,0,0);
        resultRequested = true;
        return frameBuffer.toByteArray();

      }
      else return null;
  }

  public Vector buildSensorsList() {
    Vector sensorRequested = new Vector();
    mainsensors = tcpCom.getMainCommunicator().getAlarmTcpCommunicator().getSensors();
    Iterator iter = mainsensors.iterator();
    RESensor sensor;
    while (iter.hasNext()){
        sensor = (RESensor) iter.next();
        // Integer division lets sensor ids 2c and 2c+1 match camera c (camera 3 matches 6 and 7),
        // as well as c + 1999 (2002). The event id must also be in the listed set.
        if ((sensor.sensor_id/2 == ((BRapidEyeCameraId)getDeviceId()).getCameraId() ||
            sensor.sensor_id == ((BRapidEyeCameraId)getDeviceId()).getCameraId() + 1999 )
          && (sensor.event_id == 700 || sensor.event_id == 701 || sensor.event_id == 1000 || sensor.event_id == 1001 ||
          sensor.event_id == 900 || sensor.event_id == 901 || sensor.event_id == 902 || sensor.event_id == 903 ||
          sensor.event_id == 904 || sensor.event_id == 905 || sensor.event_id == 906 || sensor.event_id == 907
            )) sensorRequested.add(sensor);
    }
    return sensorRequested;
  }



    public BRapidEyeEventListRefreshRequest() { }

  {
    progressPercentage = 0;
    complete = false;
    mainsensors = null;
    totalNumber = 0;
    fromTime = null;
    toTime = null;
    // Starts true so that getBytes sends nothing before the query response has arrived.
    resultRequested = true;
    completeResult = new Vector();
  }

}
