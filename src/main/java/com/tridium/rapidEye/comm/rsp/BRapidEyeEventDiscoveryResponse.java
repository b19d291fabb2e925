/*
 * Filters the DVR's sensor list into event discovery leaves for a single camera. The constructor
 * only stores the sensors and the communicator. parseDiscoveryObjects walks the sensors and keeps
 * those that are enabled, belong to the camera in this response's device id and carry one of six
 * known event ids. It returns one leaf per match, with event type, event id and label set. The
 * device id must be a BRapidEyeCameraId, or the cast throws.
 */
package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.RESensor;
import com.honeywell.rapidEyeObjects.RESensors;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfDiscoverResponse;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.events.BRapidEyeEventDiscoveryLeaf;
import com.tridium.rapidEye.events.BRapidEyeEventTypesEnum;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.rapidEye.identify.BRapidEyeEventId;

import java.util.Iterator;

import javax.baja.nre.util.Array;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeEventDiscoveryResponse    extends BDdfResponse 
                                                implements BIDdfDiscoverResponse {

    public BRapidEyeEventDiscoveryResponse(RESensors sensors, BRapidEyeTcpCommunicator tcpCom) {
      this.sensors      =   sensors;
      this.tcpCom       =   tcpCom;
      if (tcpCom.getLog().isTraceOn()) tcpCom.getLog().trace("Constructor of BRapidEyeEventDiscoveryResponse");
    }

    public static final Type TYPE             =   Sys.loadType(BRapidEyeEventDiscoveryResponse.class);

    public BRapidEyeTcpCommunicator tcpCom;
    RESensors sensors;

    public Type getType() { return TYPE; }

    public BIDdfDiscoveryObject[] parseDiscoveryObjects(Context context) {
      Array leaves      =   new Array(BRapidEyeEventDiscoveryLeaf.class);
      Iterator it       =   sensors.iterator();
      while(it.hasNext()) {
        RESensor sensor = (RESensor) it.next();
        // A sensor matches when its id halved equals the camera id, so sensor 8 or 9 matches
        // camera 4, or when its id equals the camera id plus 1999, so 2003 matches camera 4.
        if (sensor.sensor_id/2==((BRapidEyeCameraId)getDeviceId()).getCameraId() ||
                sensor.sensor_id==((BRapidEyeCameraId)getDeviceId()).getCameraId()+1999) { // Camera event definitions or 1999+camera
          if (sensor.enabled) {
            // Disabled sensors and any other event id produce no leaf and no message.
            if (sensor.event_id==700 ||
                  sensor.event_id==1000 ||
                  sensor.event_id==900 ||
                  sensor.event_id==902 ||
                  sensor.event_id==904 ||
                  sensor.event_id==906) {
              BRapidEyeEventDiscoveryLeaf leaf = new BRapidEyeEventDiscoveryLeaf();
              BRapidEyeEventId id   =   (BRapidEyeEventId)leaf.getPointId();
              // Each accepted event id maps to exactly one enum value, so the switch needs no
              // default case.
              switch(sensor.event_id) {
                case 700:   id.setEventType(BRapidEyeEventTypesEnum.cameraFail);
                            break;
                case 1000:  id.setEventType(BRapidEyeEventTypesEnum.videoRecordingBoost);
                            break;
                case 900:   id.setEventType(BRapidEyeEventTypesEnum.motionDetected);
                            break;
                case 902:   id.setEventType(BRapidEyeEventTypesEnum.cTDBlind);
                            break;
                case 904:   id.setEventType(BRapidEyeEventTypesEnum.cTDBlur);
                            break;
                case 906:   id.setEventType(BRapidEyeEventTypesEnum.cTDChanged);
                            break;
              }
              // The raw event id and the sensor label are stored alongside the mapped type.
              id.setEventId(sensor.event_id);
              id.setLabel(sensor.label);
              leaves.add(leaf);
            }
          }
        }
      }
      // Returns an empty array, not null, when no sensor matches.
      return (BRapidEyeEventDiscoveryLeaf[]) leaves.trim();
    }
}
