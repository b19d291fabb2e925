/*
 * Builds the XML retrieval request that asks a RapidEye DVR for a camera's live or recorded video,
 * and manages the native stream opened with that request. toByteArray reads the camera's speed
 * limits and the DVR's resolution and frame-rate tables, then chooses an XML layout from the
 * playback type. StartNativeStreaming wraps the camera and the destination's decoder in a
 * VideoStream, passes it that XML, and keeps the stream in inputStream. The IVideoStream from
 * makeVideoStream exposes and closes that same inputStream. Its close result is copied into
 * closed, which keeps StartNativeStreaming from starting any later stream.
 */
package com.tridium.rapidEye.comm.req;

import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;
import com.tridium.ddfVideo.comm.req.BDdfVideoStreamRequest;
import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.RapidEyeDecoder;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;
import com.tridium.rapidEye.identify.BRapidEyeCameraId;
import com.tridium.rapidEye.point.VideoStream;
import com.tridium.util.TimeFormat;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * Frames received for this request are not turned into responses; data is read through the
 * VideoStream that getInputStream returns.
 */
public class BRapidEyeCameraStreamRequest extends BDdfVideoStreamRequest
{
  /**
   * Communicator of the camera's DVR; it is reassigned on every toByteArray call, so it is null
   * until the first request is built.
   */
  BRapidEyeCommunicator comm;

//Construction/Initialization
  public BRapidEyeCameraStreamRequest()
  {
    initFields();
  }

//StreamManagement
  VideoStream inputStream;
  /**
   * Set to -1 by initFields, which matches the checks on the VideoStream's own id: only values of
   * 0 or more count as an open native stream.
   */
  public int theNativeCameraId;

  public byte[] toByteArray()
  {
    // Stays empty for any playback type not handled below, and the method then returns a
    // zero-length array.
    String request="";

    // The casts require videoSource to be a BRapidEyeCamera whose DVR's communicator is a
    // BRapidEyeCommunicator; any other source throws ClassCastException.
    comm = (BRapidEyeCommunicator)((BRapidEyeCamera)videoSource).getRapidEyeDvr().getCommunicator();

    // These camera limits are read here but used only by the slow- and fast-forward branches,
    // where they bound the playback-speed ordinal.
    int maxFwdEnum = ((BRapidEyeCamera) videoSource).maxFwdEnum;
    int minFwdEnum = ((BRapidEyeCamera) videoSource).minFwdEnum;
    int minFwdDenom =((BRapidEyeCamera) videoSource).minFwdDenom;

    BRapidEyeCameraId deviceId= (BRapidEyeCameraId)getDeviceId();

    int frameRate=0;
    int resWidth=0;
    int resHeight=0;

    // Width and height stay 0 when the resolution is none of low, medium or high.
    if (getPlaybackParams().getResolution()==BVideoResolutionEnum.low)
    {
      resWidth= comm.getHoneywellDvr().getLowResolutionInfo().getWidth();
      resHeight= comm.getHoneywellDvr().getLowResolutionInfo().getHeight();

    }
    else if (getPlaybackParams().getResolution()==BVideoResolutionEnum.medium)
    {
      resWidth= comm.getHoneywellDvr().getMedResolutionInfo().getWidth();
      resHeight= comm.getHoneywellDvr().getMedResolutionInfo().getHeight();
    }
    else if (getPlaybackParams().getResolution()==BVideoResolutionEnum.high)
    {
      resWidth= comm.getHoneywellDvr().getHighResolutionInfo().getWidth();
      resHeight= comm.getHoneywellDvr().getHighResolutionInfo().getHeight();
    }

    // 600 is kept only when the frame-rate enum is none of low, medium or high; otherwise a value
    // from the DVR's frame-rate table replaces it.
    frameRate=600;
    if (getPlaybackParams().getFrameRate()==BVideoFrameRateEnum.low)
      {
        frameRate=comm.getHoneywellDvr().getFrameRateInfo().getLow();
      }
      if (getPlaybackParams().getFrameRate()==BVideoFrameRateEnum.medium)
      {
        frameRate=comm.getHoneywellDvr().getFrameRateInfo().getMed();
      }
      if (getPlaybackParams().getFrameRate()==BVideoFrameRateEnum.high)
      {
        frameRate=comm.getHoneywellDvr().getFrameRateInfo().getHigh();
      }


      // Live requests carry no start time or speed, only the camera, frame rate, resolution and
      // the UTC flag.
      if (getPlaybackParams().getPlaybackType()==BPlaybackTypeEnum.live)
      {
        request=(new StringBuffer()
          .append("<retrievalStreamParameters><videoSource>").append(deviceId.getCameraId())
          .append("</videoSource><retrievalType>LIVE</retrievalType><paused>false</paused>")
          .append("<BitRate><frameRate>").append(frameRate).append("</frameRate></BitRate>")
          .append ("<resolution><width>")
          .append(resWidth).append("</width><height>").append(resHeight).append("</height></resolution>")
          .append ("<enableUTC>true</enableUTC>")
          .append("</retrievalStreamParameters>")).toString();
      }

      else if (getPlaybackParams().getPlaybackType()==BPlaybackTypeEnum.pause)
      {
        // A paused playback request names only the camera and sets paused to true, with no time,
        // speed, rate or resolution.
        request=(new StringBuffer()
          .append("<retrievalStreamParameters><videoSource>").append(deviceId.getCameraId())
          .append("</videoSource><retrievalType>PLAYBACK</retrievalType><paused>true</paused>")).toString();
        request=(new StringBuffer()
          .append(request)
          .append("</retrievalStreamParameters>")).toString();
         // Building a pause request also stops the destination's decoder, so calling toByteArray
         // for pause has a side effect beyond producing bytes.
         getVideoDestination().getVideoDecoder().stopDecoding(null);
      }

      else if (getPlaybackParams().getPlaybackType()==BPlaybackTypeEnum.play)
      {
        // The start time is the time index in UTC, formatted down to the minute, with the seconds
        // appended after the colon; the seconds are zero-padded, so a time index at second 7 ends
        // in ":07".
        request=(new StringBuffer()
          .append("<retrievalStreamParameters><videoSource>").append(deviceId.getCameraId())
          .append("</videoSource><startTime>")
          .append(TimeFormat.format(BAbsTime.make(getPlaybackParams().getTimeIndex(),BTimeZone.UTC),
                              "YYYY-MM-DDTHH:mm"))
          .append(':')).toString();

        if (getPlaybackParams().getTimeIndex().getSecond()<10) //Append 0 if seconds is <10
          request=(new StringBuffer()
            .append(request)
            .append('0')
            .append(getPlaybackParams().getTimeIndex().getSecond())).toString();
        else
          request=(new StringBuffer()
            .append(request)
            .append(getPlaybackParams().getTimeIndex().getSecond())).toString();


          // Normal playback always asks for speed 1/1 and sets both the UTC and disableDST flags.
          request=(new StringBuffer()
            .append(request)
            .append("</startTime>")
            .append("<paused>false</paused>")
            .append("<playbackSpeed><enumerator>1</enumerator><denominator>1</denominator></playbackSpeed>")
            .append("<retrievalType>PLAYBACK</retrievalType>")
            .append("<BitRate><frameRate>").append(frameRate).append("</frameRate></BitRate>")
            .append("<resolution><width>")
            .append(resWidth)
            .append("</width><height>")
            .append(resHeight)
            .append("</height></resolution>")
            .append("<enableUTC>true</enableUTC>")
            .append("<disableDST>true</disableDST>")).toString();

          request=(new StringBuffer()
            .append(request)
            .append("</retrievalStreamParameters>")).toString();
      }

      else if (getPlaybackParams().getPlaybackType()==BPlaybackTypeEnum.slowFwd)
      {
        request=(new StringBuffer()
          .append("<retrievalStreamParameters><videoSource>").append(deviceId.getCameraId())
          .append("</videoSource><startTime>")
          .append(TimeFormat.format(BAbsTime.make(getPlaybackParams().getTimeIndex(),BTimeZone.UTC),
                              "YYYY-MM-DDTHH:mm"))
          .append(':')).toString();

        if (getPlaybackParams().getTimeIndex().getSecond()<10) //Append 0 if seconds is <10
          request=(new StringBuffer()
            .append(request)
            .append('0')
            .append(getPlaybackParams().getTimeIndex().getSecond())).toString();
        else
          request=(new StringBuffer()
            .append(request)
            .append(getPlaybackParams().getTimeIndex().getSecond())).toString();


          request=(new StringBuffer()
            .append(request)
            .append("</startTime>")
            .append("<paused>false</paused>")
            .append("<playbackSpeed><enumerator>1</enumerator>")).toString();


          // Slow forward divides minFwdDenom by the speed ordinal using integer division. With
          // minFwdDenom 8, ordinal 2 gives 1/4 and ordinal 3 gives 1/2. An ordinal of 0, an
          // ordinal above minFwdDenom, or a non-positive minFwdDenom falls back to 1/8.
          if (minFwdDenom>0 && playbackParams.getPlaybackSpeed().getOrdinal()>0 &&
              playbackParams.getPlaybackSpeed().getOrdinal()<=minFwdDenom)
              request=(new StringBuffer()
              .append(request)
              .append("<denominator>").
              append( minFwdDenom/playbackParams.getPlaybackSpeed().getOrdinal())
              .append("</denominator>")).toString();
          else
             request=(new StringBuffer()
               .append(request)
               .append("<denominator>").append(8).
               append("</denominator>")).toString();

          request=(new StringBuffer()
            .append(request)
            .append("</playbackSpeed>")
            .append("<retrievalType>PLAYBACK</retrievalType>")
            .append("<BitRate><frameRate>").append(frameRate).append("</frameRate></BitRate>")
            .append("<resolution><width>")
            .append(resWidth)
            .append("</width><height>")
            .append(resHeight)
            .append("</height></resolution>")
            .append("<enableUTC>true</enableUTC>")
            .append("<disableDST>true</disableDST>")).toString();

          request=(new StringBuffer()
            .append(request)
            .append("</retrievalStreamParameters>")).toString();
      }

      else if (getPlaybackParams().getPlaybackType()==BPlaybackTypeEnum.fastFwd)
      {
         request=(new StringBuffer()
          .append("<retrievalStreamParameters><videoSource>").append(deviceId.getCameraId())
          .append("</videoSource><startTime>")
          .append(TimeFormat.format(BAbsTime.make(getPlaybackParams().getTimeIndex(),BTimeZone.UTC),
                              "YYYY-MM-DDTHH:mm"))
          .append(':')).toString();

          if (getPlaybackParams().getTimeIndex().getSecond()<10) //Append 0 if seconds is <10
            request=(new StringBuffer()
              .append(request)
              .append('0')
              .append(getPlaybackParams().getTimeIndex().getSecond())).toString();
          else
            request=(new StringBuffer()
              .append(request)
              .append(getPlaybackParams().getTimeIndex().getSecond())).toString();


            request=(new StringBuffer()
              .append(request)
              .append("</startTime>")
              .append("<paused>false</paused>")
              .append("<playbackSpeed>")).toString();


            // Fast forward uses twice the ordinal as the enumerator over a fixed denominator of 1,
            // so ordinal 3 requests 6/1. minFwdEnum is only checked to be positive. An ordinal
            // outside 1..maxFwdEnum falls back to 1/1.
            if (maxFwdEnum>0 && minFwdEnum>0  && playbackParams.getPlaybackSpeed().getOrdinal()>0 &&
                playbackParams.getPlaybackSpeed().getOrdinal()<=maxFwdEnum)
              request=(new StringBuffer()
                .append(request)
                .append("<enumerator>").
                append(2*playbackParams.getPlaybackSpeed().getOrdinal())
                .append("</enumerator>")).toString();
            else
              request=(new StringBuffer()
                .append(request)
                 .append("<enumerator>1</enumerator>")).toString();

            request=(new StringBuffer()
              .append(request)
              .append("<denominator>1</denominator>")
              .append("</playbackSpeed>")
              .append("<retrievalType>PLAYBACK</retrievalType>")
              .append("<BitRate><frameRate>").append(frameRate).append("</frameRate></BitRate>")
              .append("<resolution><width>")
              .append(resWidth)
              .append("</width><height>")
              .append(resHeight)
              .append("</height></resolution>")
              .append("<enableUTC>true</enableUTC>")
              .append("<disableDST>true</disableDST>")).toString();


            request=(new StringBuffer()
              .append(request)
              .append("</retrievalStreamParameters>")).toString();

      }

    // String.getBytes() encodes with the platform default charset.
    return request.getBytes();
  }

  public boolean isSameParameters(BPlaybackParams params)
  {
     // All three checks must hold: the params as a whole, the playback speed and the exact time
     // index. Any difference counts as new parameters.
     if (getPlaybackParams().equivalent(params) &&
         getPlaybackParams().getPlaybackSpeed().equivalent(params.getPlaybackSpeed()) &&
         getPlaybackParams().getTimeIndex().equals(params.getTimeIndex()))
         return true;

      return false;
  }

  /**
   * Copied from the stream's own flag when closeVideoStream closes it. Once true,
   * StartNativeStreaming still creates a VideoStream but no longer starts it.
   */
  public boolean closed;
  public int StartNativeStreaming()
  {
    // Each call replaces whatever inputStream held with a new VideoStream. The decoder cast
    // requires the destination's decoder to be a RapidEyeDecoder.
    inputStream = new VideoStream((BRapidEyeCamera)videoSource,(RapidEyeDecoder)getVideoDestination().getVideoDecoder());
     {
      if (!closed )
        inputStream.StartNativeStreaming(new String(toByteArray()));
     }
    // Returns the id held by the new VideoStream whether or not streaming was started; this
    // request's own theNativeCameraId field is left as it was.
    return inputStream.theNativeCameraId;
  }

  public Object syncObject;
  /**
   * The wrapper reads inputStream on every call instead of capturing it, so it always reflects the
   * stream most recently stored on this request.
   */
  public IVideoStream makeVideoStream()
  {
    return new IVideoStream()
    {
      // Synchronized on the anonymous wrapper, not on the request or on syncObject, so it
      // serializes only closes made through this wrapper.
      public final synchronized void closeVideoStream()
                                            throws IOException
      {
          {
            // A stream is closed only if it exists, is still open and has a non-negative native
            // id. In every case inputStream is then cleared, so getInputStream and getVideoStream
            // return null afterwards.
            if (inputStream!=null && !inputStream.closed && inputStream.theNativeCameraId>=0)
            {
              BRapidEyeCommunicator.log.trace("Current Thread name:"+ Thread.currentThread().getName());
              BRapidEyeCommunicator.log.trace("In CloseVideoStream() for streams " + inputStream.theNativeCameraId+" "+Thread.currentThread().getName());
              BRapidEyeCommunicator.log.trace("actually Closing the stream "+inputStream.theNativeCameraId);
              inputStream.closeStream();
              closed=inputStream.closed;
            }
            inputStream=null;
          }
      }

      public final InputStream getInputStream()
      {
        return inputStream;
      }

      public final BPlaybackParams getPlaybackParams()
      {
        // The qualified outer reference is required, because an unqualified call here would
        // resolve to this same method and recurse.
        return BRapidEyeCameraStreamRequest.this.getPlaybackParams();
      }
    };
  }

  //Type type
  public Type getType()  { return  TYPE; }
  public static final Type TYPE = Sys.loadType(/*<type>*/BRapidEyeCameraStreamRequest.class/*</type>*/);

  public BIDdfResponse processReceive(IDdfDataFrame frame)
    throws DdfResponseException
  {
    // Returns null, so this request builds no response object from a received frame.
    return null;
  }

  public VideoStream getVideoStream()
  {
    // A stream whose native id is negative is reported as null, so callers only see streams with
    // an assigned id.
    if (inputStream!=null &&  inputStream.theNativeCameraId>=0)
      return inputStream;
    else
      return null;
  }

  // Initial field values, set on construction
  private final void initFields()
  {
  inputStream = null;
  theNativeCameraId = -1;
  comm = null;
  closed = false;
  syncObject = new Object();
  }

}
