/* Stand-in for the host framework's stop-decoding waiter, written from this project's callers. */
package com.tridium.videoDriver.videoStream;

/**
 * Passed to stopDecoding by a caller that waits on it until the decoder loop has ended
 * (null: do not wait).
 */
public class WaitForStopDecoding
{
  /** Called by the decoder when its loop has ended. */
  public synchronized void decodingStopped()
  {
    notifyAll();
  }
}
