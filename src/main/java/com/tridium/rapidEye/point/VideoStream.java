/*
 * Wraps a native streaming session for one camera on a DVR and reports the native queue size as
 * the InputStream's available count. StartNativeStreaming takes the DVR's connection status as
 * dvrId and gets a camera id from native code; available, popPacketsFromQueue and getVideoPacket
 * then use that pair. pushFrame stores the latest frame in lastFrame, and getVideoPacket returns
 * that stored frame. closeStream stops the native stream once and marks the stream closed, after
 * which it cannot be started again. Most of these methods synchronize on the stream itself.
 */
package com.tridium.rapidEye.point;

import com.tridium.rapidEye.BRapidEyeCamera;
import com.tridium.rapidEye.RapidEyeDecoder;
import com.tridium.rapidEye.comm.BRapidEyeCommunicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class VideoStream extends InputStream
{

  protected VideoNetReceiveFrame lastFrame;

  public native int startStreaming(int dvrId, String videoStandard);
  public native void stopStreaming(int dvrId, int indexNativeCamera);
  public native VideoNetReceiveFrame getPacket(int dvrId, int nativeCameraId);
  public native int getQueueSize(int dvrId, int nativeCameraId);
  public native int popPackets(int dvrId,int nativeCameraId,int numPackets);

  public void logTrace(String msg)
  {
    BRapidEyeCommunicator.log.trace(msg);
  }

  public static String getCompressorClassId(String header)
  {
    // Splits into at most three pieces, keeps the second, then drops its first char and last two;
    // for "adecompressCLSID=abc;\n" the piece "=abc;\n" becomes "abc".
    String[] tokens = split(header, "decompressCLSID", 3);
    // Throws if the separator is absent (only one piece) or the piece is shorter than three chars.
    return tokens[1].substring(1,tokens[1].length() - 2);
  }

  /**
   * Skips the native start when the communicator is disconnecting, the stream is closed or the
   * status is negative, and then returns the previous id, -1 on a fresh stream; dvrId is refreshed
   * only when no disconnect is pending.
   */
  public int StartNativeStreaming(String videoStandard)
  {
    synchronized(this)
    {
        if (!videoCamera.getRapidEyeDvr().getHVideoNetCommunicator().needToDisconnect)
        {
           dvrId = videoCamera.getRapidEyeDvr().getHVideoNetCommunicator().connectionStatus;

            if (!closed && dvrId >= 0 )
            {
                theNativeCameraId = startStreaming(dvrId, videoStandard);
            }
         }

        logTrace("Started Stream " + theNativeCameraId);
        return theNativeCameraId;
    }
  }


  /**
   * Copies the bytes so the stored frame does not share the caller's buffer; a null array leaves
   * lastFrame unchanged. An existing frame is updated in place, so an object already returned by
   * getVideoPacket sees the new values.
   */
  public void pushFrame(byte[] frmData, int frmWidth, int frmHeight, long timestamp)
  {
    if (frmData != null)
    {
      byte[] frmBuf = new byte[frmData.length];

      for(int i=0;i<frmData.length;i++)
         frmBuf[i] = frmData[i];
 
      if (this.lastFrame == null)
      {
        this.lastFrame = new VideoNetReceiveFrame(frmBuf, frmWidth, frmHeight, timestamp);
      }
      else
      {
        this.lastFrame.data = frmBuf;
        this.lastFrame.height = frmHeight;
        this.lastFrame.width = frmWidth;
        this.lastFrame.timest = timestamp;
      }
    }
  }

  /**
   * Passes the count to native code under the stream's lock, using the ids set by the last start.
   */
  public int popPacketsFromQueue(int numPackets)
  {
      synchronized(this)
      {
        return popPackets(dvrId,theNativeCameraId,numPackets);
      }
  }

  //Override this method
  public int read() throws IOException
  {
    // Returns 0 on every call and never signals end of stream, so byte reads through the
    // InputStream interface carry no frame data.
    return 0;
  }

  public synchronized int available()
  {
    // Asks native code only while a camera id is held; before a start or after close it reports 0.
    return theNativeCameraId >= 0 ? getQueueSize(dvrId,theNativeCameraId) : 0;
  }

  public synchronized VideoNetReceiveFrame getVideoPacket()
  {
     // The native return is discarded; the result is whatever lastFrame holds, null until a frame
     // has been pushed.
     getPacket(dvrId,theNativeCameraId);
     return this.lastFrame;
  }
  public synchronized void closeStream()
  {
    synchronized(this)
    {
         // The closed flag makes a repeat call do nothing; during a pending disconnect the native
         // stop is skipped, but the stream is still marked closed and its id reset.
         if (theNativeCameraId >= 0 && !closed)
         {
            if (!videoCamera.getRapidEyeDvr().getHVideoNetCommunicator().needToDisconnect)
            {
               stopStreaming(dvrId,theNativeCameraId);
            }

             logTrace("Stopping Stream " + theNativeCameraId);
             closed = true;
             theNativeCameraId = -1;
          
         }

    }
  }

  public int size()
  {
    return available();
  }

  public InputStream getInputStream()
  {
    return this;
  }

  /**
   * A null or empty separator yields {str}, and a null str yields an empty array. A positive
   * maxSplit gives at most maxSplit pieces. Negative or zero means unlimited, and only negative keeps
   * a trailing empty piece. For example, "a,b," gives {"a","b"} with 0 and {"a","b",""} with -1.
   */
  public static String[] split(String str, String sep, int maxSplit)
  {
    if(sep == null || sep.length() == 0)
    {
            return new String[]{str};
    }
    if(str == null)
    {
            return new String[0];
    }

    // csz == 0 keeps a trailing empty chunk after a final separator
    int csz = -1;

    if(maxSplit < 0)
    {
        maxSplit = Integer.MAX_VALUE;

        csz = 0;
    }
    else if(maxSplit > 0)
    {
        // One split fewer than pieces: maxSplit 3 allows two splits, leaving the rest of the
        // string in the third piece.
        maxSplit -= 1;

        csz = 0;
    }
    else
    {
        maxSplit = Integer.MAX_VALUE;
    }
    StringBuffer sb = new StringBuffer();

    Vector vect = new Vector();

    int count = 0;

    boolean lastWasDelim = false;

    char[] charArr = str.toCharArray();

  /*for each character in the array*/
    for(int i = 0; i < charArr.length; i++)
    {
  //  split at a separator while enough chars remain and the
  //  split limit is not reached, otherwise copy the char
        if(
                ( (i + sep.length() ) <= charArr.length)&&
                ( count < maxSplit)&&
                ( new String(charArr, i, sep.length() ).equals(sep) )
        )
        {
            vect.addElement(sb.toString() );

            sb.setLength(0);

            count++;

            lastWasDelim = true;

            // Skips the rest of the separator; the loop's own increment covers its last char.
            i += sep.length() - 1;

        } else
        {
            sb.append(charArr[i]);

            lastWasDelim = false;
        }
  }
  // csz is 0 for both positive and negative maxSplit, so "a," with maxSplit 5 gives {"a",""}; an
  // empty input string gives an empty array.
  if(sb.length() > 0 || (lastWasDelim &&(csz == 0) ) )
  {
    vect.addElement(sb.toString() );
  }

  String[] ret = new String[vect.size()];

  for(int i = 0; i < ret.length; i++)
  {
    ret[i] = (String) vect.elementAt(i);
  }

  return ret;
  }

  //////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////
  public long st_threadId ;
  /**
   * Once true, StartNativeStreaming no longer starts native streaming and closeStream does
   * nothing; no method here sets it back to false.
   */
  public boolean closed ;
  /**
   * -1 means no native stream is held; it is set by StartNativeStreaming and reset by closeStream.
   */
  public int theNativeCameraId ;
  protected BRapidEyeCamera videoCamera;
  RapidEyeDecoder decode;
  /**
   * Connection status read from the communicator at construction and on start; a negative value
   * blocks starting.
   */
  public int dvrId;
  int available;

  private void initDefaults()
  {
   lastFrame = null;
   st_threadId = 0;
   closed = false;
   theNativeCameraId = -1;
   videoCamera = null;
   dvrId = -1;
   available = 0;
  }

  /**
   * Reads the connection status through the camera's DVR here, so a null source throws
   * NullPointerException.
   */
  public VideoStream(BRapidEyeCamera vSource, RapidEyeDecoder decode)
  {
    super();
    initDefaults();

    videoCamera = vSource;
    this.decode = decode;
    dvrId = videoCamera.getRapidEyeDvr().getHVideoNetCommunicator().connectionStatus;
  }

}
