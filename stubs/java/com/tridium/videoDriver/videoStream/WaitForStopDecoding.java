/* Stand-in for the host framework's stop-decoding waiter, written from this project's callers. */
package com.tridium.videoDriver.videoStream;

/**
 * Passed to stopDecoding by a caller that wants to block until the decoder loop has ended
 * (null: do not wait).
 */
public class WaitForStopDecoding
{
  /** Called by the decoder when its loop has ended. */
  public synchronized void decodingStopped()
  {
    stopped = true;
    notifyAll();
  }

  /** Waits at most millis for the loop to end; true if it has. */
  public synchronized boolean waitForStop(long millis)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + millis;
    while (!stopped && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
    return stopped;
  }

  private boolean stopped;
}
