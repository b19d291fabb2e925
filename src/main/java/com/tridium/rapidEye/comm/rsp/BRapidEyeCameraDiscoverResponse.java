/*
 * Decodes a camera stream-list reply and turns it into camera discovery leaves. The constructor
 * copies the frame bytes into a buffer, keeps the first frame seen on the communicator and decodes
 * the cameras with an offset chosen from the DVR's product minor version. parseDiscoveryObjects,
 * called afterwards, reads that decoded result. It first sets the DVR's high, low and medium
 * resolution info from the image size list, then builds one leaf per stream.
 */
package com.tridium.rapidEye.comm.rsp;

import com.honeywell.rapidEyeObjects.RECameras;
import com.honeywell.rapidEyeObjects.REStreamListResponse;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BDdfResponse;
import com.tridium.ddf.comm.rsp.BIDdfDiscoverResponse;
import com.tridium.ddf.discover.BIDdfDiscoveryObject;
import com.tridium.rapidEye.comm.BRapidEyeTcpCommunicator;
import com.tridium.rapidEye.discover.BRapidEyeCameraDiscoveryLeaf;

import javax.baja.nre.util.Array;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRapidEyeCameraDiscoverResponse extends BDdfResponse implements BIDdfDiscoverResponse {
    public static final Type TYPE = Sys.loadType(BRapidEyeCameraDiscoverResponse.class);

    BRapidEyeTcpCommunicator tcpCom;
    REStreamListResponse resp;
    RECameras cams;

    /**
     * With this constructor every instance field stays null, so parseDiscoveryObjects catches the
     * resulting exception and returns an empty array.
     */
    public BRapidEyeCameraDiscoverResponse() {
    }

    public BRapidEyeCameraDiscoverResponse(IDdfDataFrame data, BRapidEyeTcpCommunicator com) {
        tcpCom                  =   com;
        resp                    =   new REStreamListResponse();
        ByteBuffer receivedByteArray = new ByteBuffer();
        receivedByteArray.write(data.getFrameBytes());
        // Only the first frame is stored: once discoveredData is set, later responses leave it
        // unchanged; getFrameCopy is stored rather than the frame's own bytes.
        if (tcpCom.discoveredData==null) tcpCom.discoveredData  =   data.getFrameCopy();
        // Newer firmware (minor version > 9) uses a different offset
        int diff                =   5;
        if (tcpCom.getMainCommunicator().getHoneywellDvr().getProductMinorVersion()>9) {
            diff=7;
        }
        // The minor version is passed to fromBuffer along with the offset; if decoding throws, the
        // trace is printed and cams stays null, which later yields no leaves.
        try {
            cams = resp.fromBuffer(receivedByteArray, tcpCom.getMainCommunicator().getHoneywellDvr().getProductMinorVersion(), diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Type getType() {
        return TYPE;
    }

    public BIDdfDiscoveryObject[] parseDiscoveryObjects(Context context) {
        Array leaves = new Array(BRapidEyeCameraDiscoveryLeaf.class);
        try {
            // The code does not assume the list order: whichever end has the larger width becomes
            // high resolution and the other end low. For example, widths 704, 352, 176 give high
            // 704 and low 176, and medium is index size/2 = 1, which is 352. An empty list throws
            // and no leaves are returned.
            RECameras.REImageSize firstRes    =   (RECameras.REImageSize) cams.image_size_list.get(0);
            RECameras.REImageSize lastRes     =   (RECameras.REImageSize) cams.image_size_list.get(cams.image_size_list.size()-1);
            RECameras.REImageSize midRes      =   (RECameras.REImageSize) cams.image_size_list.get(cams.image_size_list.size()/2);
            if (firstRes.width > lastRes.width) {
                tcpCom.getMainCommunicator().getHoneywellDvr().getHighResolutionInfo().setWidth(firstRes.width);
                tcpCom.getMainCommunicator().getHoneywellDvr().getHighResolutionInfo().setHeight(firstRes.height);
                tcpCom.getMainCommunicator().getHoneywellDvr().getLowResolutionInfo().setWidth(lastRes.width);
                tcpCom.getMainCommunicator().getHoneywellDvr().getLowResolutionInfo().setHeight(lastRes.height);
            }
            else {
                tcpCom.getMainCommunicator().getHoneywellDvr().getHighResolutionInfo().setWidth(lastRes.width);
                tcpCom.getMainCommunicator().getHoneywellDvr().getHighResolutionInfo().setHeight(lastRes.height);
                tcpCom.getMainCommunicator().getHoneywellDvr().getLowResolutionInfo().setWidth(firstRes.width);
                tcpCom.getMainCommunicator().getHoneywellDvr().getLowResolutionInfo().setHeight(firstRes.height);
            }
            tcpCom.getMainCommunicator().getHoneywellDvr().getMedResolutionInfo().setWidth(midRes.width);
            tcpCom.getMainCommunicator().getHoneywellDvr().getMedResolutionInfo().setHeight(midRes.height);
            for (int i=0; i<cams.stream_list.size(); i++) {
                BRapidEyeCameraDiscoveryLeaf cam = new BRapidEyeCameraDiscoveryLeaf();
                RECameras.REStreamInfo info = (RECameras.REStreamInfo) cams.stream_list.get(i);
                // The stream id is halved by integer division, so ids 6 and 7 both give camera id
                // 3; the stream name serves as both discovery name and description.
                cam.setCameraId(info.id/2);
                cam.setDiscoveryName(info.name);
                cam.setCameraHardwareId(info.ptz_port);
                cam.setDescription(info.name);
                leaves.add(cam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new BRapidEyeCameraDiscoveryLeaf[0];
        }
        return (BIDdfDiscoveryObject[]) leaves.trim();
    }
}
