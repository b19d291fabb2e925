package com.tridium.rapidEye.comm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.ddf.comm.DdfDataFrame;

import org.junit.Test;

/** The receiver completes a frame only once the header and the body it announces are in. */
public class TcpReceiverTest
{
  @Test
  public void frameNeedsHeaderAndBody()
  {
    BRapidEyeTcpReceiver receiver = new BRapidEyeTcpReceiver();
    // header: type 2, body length 4 (little-endian), then the body
    byte[] frame = { 2, 0, 0, 0, 4, 0, 0, 0, 9, 8, 7, 6 };
    assertFalse(receiver.isCompleteFrame(new DdfDataFrame(frame, 5)));
    assertFalse(receiver.isCompleteFrame(new DdfDataFrame(frame, 11)));
    assertTrue(receiver.isCompleteFrame(new DdfDataFrame(frame, 12)));
    assertFalse(receiver.checkFrame(new DdfDataFrame(frame, 10)));
    assertTrue(receiver.checkFrame(new DdfDataFrame(frame, 12)));
  }
}
