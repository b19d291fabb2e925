package com.tridium.rapidEye.comm;

import com.tridium.ddf.comm.singleTransaction.BIDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.platform.tcpip.BPingArgs;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;

/**
 * Runs a connection state machine on its own thread: run() loops while running. Bytes read from
 * the socket are written into bos, and callers read them back one at a time through readByte()
 * from bin. In NORMAL_MASTER_SLAVE mode each connection pings first and gets a new socket; the
 * other modes keep an existing socket.
 */
public class RapidEyeLiveTcpSocketManager implements Runnable
{
  /**
   * True if trace logging is enabled.
   */
  protected boolean isTraceOn()
  {
    return getLog().isTraceOn();
  }

  /////////////////////////////////////////////////////
  // Socket Manager

  /**
   * Start the socket manager.
   * Entry point for the entire class.
   */
  public void startSocketManager()
  {
    running = true;
    if (isTraceOn()) trace("entered method startSocketManager");
    // Leaving STATE_IDLE makes the run loop start connecting.
    switchState(STATE_NO_SOCKET);
  }

  /**
   * This method is reached as part of an attempted send.
   * It returns true if connected and a send can be attempted.
   * It returns false if no socket is connected and a send attempt needs to wait a bit.
   * @return true if there is a connected socket
   */
  protected boolean isConnected()
  {
    //false if not connected yet.
    if (mode==NORMAL_MASTER_SLAVE)
    {
      return state==STATE_GOT_SOCKET;
    }
    else
    {
      // Outside normal mode, any non-idle state with open streams counts as connected, so writes go
      // ahead even while reconnecting.
      return state!=STATE_IDLE && outStream!=null;
    }
  }

  /**
   * Switch the manager's socket state.
   */
  protected void switchState(int newState)
  {
    if (isTraceOn())
    {
      trace("entered method switchState");
      trace("old state = " + this.state);
      trace("new state = " + newState);
    }

    // Switching to the current state returns here, so the failure counter is not reset and idle
    // waiters are not woken.
    if (state==newState) return;
    state = newState;

    // The reset lets the next writer wait the full connect time in isConnectingFirstTime().
    if (state==STATE_NO_SOCKET) numConnectionFailures=0;
    //notify any threads waiting for isIdle
    synchronized(idleMonitor) {idleMonitor.notifyAll();}
  }

  /**
   * Shutdown the instance gracefully.
   */
  public void stopSocketManager()
  {
    if (isTraceOn()) trace("entered method stopSocketManager");
    running = false;
    synchronized (readMonitor)
    {
      // Wakes the run thread if it is waiting for a send, so it sees running false and exits.
      try{readMonitor.notifyAll();}catch (Exception e){}
    }
    switchState(STATE_IDLE);
  }

  /**
   * Keeps the socket manager idle.
   */
  public void doIdle()
  {
    // Under ioMonitor and writeMonitor no read or write is using the streams while they are closed.
    synchronized (ioMonitor)
    {
      synchronized (writeMonitor)
      {
        closeSocket();
        nullStreams();
      }
    }
    // Wakes the run thread if it is waiting for a send (doStopSession), so it sees the idle state.
    synchronized (readMonitor) {readMonitor.notifyAll();}
    synchronized(idleMonitor)
    {
      try
        {
          // The 100 ms bound keeps the idle loop from spinning; switchState() wakes it early.
          idleMonitor.wait(100);
        }
      catch(InterruptedException e)
        {
        }
    }
  }

  /**
   * Controls state transitions using current state.
   */
  protected void finiteStateMachine()
  {
    if (isTraceOn()) trace("entered method finiteStateMachine()");
    switch(state)
    {
      case STATE_IDLE:
        doIdle();
        break;
      case STATE_NO_SOCKET:
        // Only a single-transaction manager makes the thread wait for a send before connecting;
        // otherwise it reconnects at once.
        if (tcpCommunicator.getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr)
        {
          //wait for a send before reinitializing.
          if (mode==SAME_SOCKET_SEND_OR_RECEIVE)
          {
            waitLittleWhileForSend();
          }
          else
          {
            waitForeverForSend();
          }
        }

        // This is checked again because stopSocketManager() or doIdle() may have run during the wait.
        if ( (running) && (state!=STATE_IDLE) )
        {
          initSocketConnection();
        }
        break;

      case STATE_GOT_SOCKET:
        if (tcpCommunicator.getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr)
        {
          //wait with shorter timeout
          waitLittleWhileForSend();
        }
        readMessage();
        break;
    }
  }

  /**
   * Prefix for trace and debug messages.
   * @return currently always an empty string.
   */
  protected String getPrefix()
  {
    return "";
  }

  protected void trace(String msg)
  {
    getLog().trace(getPrefix() + msg +  "[timestamp="+ Clock.ticks() +']');
  }

  protected Log getLog()
  {
    // Each mode logs separately, for example "<communicator log name>_TcpSocketManager_MODE2".
    return Log.getLog(tcpCommunicator.getLog().getLogName() + "_TcpSocketManager_MODE" + mode);
  }

  /**
   * Reads incoming data from socket and writes into the piped stream bos,
   * from which it can be read through bin.
   */
  protected void readMessageFromStream()
  {
    synchronized (ioMonitor)
    {
      if (isTraceOn()) trace("entered method readMessageFromStream");
      // 261 bytes is read when available() reports nothing or throws.
      int rxSize = 261;

      try
      {
        rxSize = (inStream.available() > 0 ? inStream.available() : rxSize);
      }
      catch(Exception e)
      {
      }

      try
      {
        // In this mode an empty input counts as a timeout: the exception is only traced, and the
        // state then drops to STATE_NO_SOCKET unless it is idle.
        if ( (mode==SAME_SOCKET_SEND_OR_RECEIVE) && (inStream.available() <= 0) )
        {
          //no bytes to read in this mode.
          throw new InterruptedIOException("instream.available < 0");
        }
        byte[] respPacket = new byte[rxSize];
          if (isTraceOn()) trace("Reading from input stream, inStream="+inStream);
          int readLen = inStream.read(respPacket, 0, rxSize);
          if (isTraceOn()) trace("finished read from instream, rxSize="+readLen);

          // -1 means end of stream: the peer closed the connection.
          if (readLen==-1)
          {
            //bad read:
            //switch state immediately and force a reinitialize
            if (isTraceOn()) trace("bad read! switching state to force reinitialize socket");
            switchState(STATE_NO_SOCKET);
          }
          else
          {
            timeRxEnd = System.currentTimeMillis();
            if (isTraceOn())
            {
              StringWriter sw = new StringWriter();
              PrintWriter pw = new PrintWriter(sw);
              ByteArrayUtil.hexDump(pw, respPacket, 0, readLen);
              pw.flush();
              pw.close();
              String sb = sw.toString();

              trace(":"+tcpCommunicator.getSlotPath()+":"+
                                 getDebugCurTimeSecAndMs()+":RX:\n" +
                                 sb +
                                 "\nTcp/Ip response time(milliSec) = "+
                                 (timeRxEnd-timeTxEnd));
            }

            // Any received data counts as the answer to every outstanding request.
            numOutstandingRequests = 0; //response received, no longer "outstanding"
            //write raw buffer into bos
            try
            {
                // This runs under ioMonitor, so while the pipe buffer is full this write blocks,
                // and doIdle() waits with it.
                bos.write(respPacket, 0, readLen);
                // Without the flush the reader in bin only sees the bytes on its next 1 s poll.
                bos.flush();
            }
            catch(Exception e)
            {
            }
          }
      }
      catch (Exception e)
      {
        processReadStreamException(e);
        if (state != STATE_IDLE)
        {
          switchState(STATE_NO_SOCKET);
        }
      }

      // Only normal mode limits unanswered requests.
      if (mode==NORMAL_MASTER_SLAVE)
      {
        //check for too many requests unanswered
        considerReinitialize();
      }
    }
  }

  //Read a byte from bin.
  public int readByte()
    throws Exception
  {
    return bin.read();
  }

  protected void processReadStreamException(Exception e)
  {
    if (isTraceOn()) trace("entered method processReadStreamException");
    if (e instanceof SocketException)
      {
          // socket has been lost, reestablish
        trace("Tcp/Ip SOCKET connection lost to " + getPrefix()+"!!!");
        try
        {
          // A lost socket also restarts the communicator's session; a failure doing so is ignored.
          tcpCommunicator.doRestartSession();
        }
        catch (Exception ex1)
        {
        }
      }
      else if (e instanceof NullPointerException)
      {
        trace("java.lang.NullPointerException\n" + e.getLocalizedMessage());
      }
      else
      if (e instanceof InterruptedIOException)
      {
        //These occur on normal timeouts, all normal
        trace("java.io.InterruptedIOException\n" + e.getLocalizedMessage());
      }
      else
      {
        tcpCommunicator.getLog().error(e.toString(), e);
      }
  }

  /**
   * Resets the connection when too many requests are outstanding.
   */
  protected void considerReinitialize()
  {
    if (isTraceOn()) trace("entered method considerReinitialize");
    // Each write adds one and each successful read resets to zero, so two writes with no read
    // between force a reconnect.
    if (numOutstandingRequests > 1)
      {
        //too many requests without responses
        switchState(STATE_NO_SOCKET);
      }
  }

  protected void setNextReadTimeout()
  {
    if (isTraceOn()) trace("entered method setNextReadTimeout()");
    try
      {
        // A read that outlasts 3 s throws SocketTimeoutException, an InterruptedIOException. It is
        // only traced, but the state still drops to STATE_NO_SOCKET.
        commSocket.setSoTimeout(3*1000);
      }
    catch (Exception e)
      {
        if (isTraceOn()) trace("exception caught setting so timeout, e=" + e);
      }
  }

  protected void readMessage()
  {
    setNextReadTimeout();
    readMessageFromStream();
  }

  public void run()
  {
    if (isTraceOn()) trace("entered method run");
    while(running)
    {
      finiteStateMachine();
    }
    // A stop while connected leaves the loop at once; the socket and its streams close here.
    doIdle();
    if (isTraceOn()) trace("Socket Manager Thread Stopped" + Thread.currentThread().getName());
  }

  protected void closeSocket()
  {
    if (isTraceOn()) trace("entered method closeSocket");
    if (commSocket!=null)
      {
        try
          {
            // Input and output are shut down before closing. On any exception the reference is
            // still dropped below.
            commSocket.shutdownInput();
            commSocket.shutdownOutput();
            commSocket.close();
          }
        catch (Exception e)
          {
            if (isTraceOn()) trace("exception caught from closeSocket() while closing commSocket" + e);
          }
      }
    commSocket = null;
  }

  /**
   * Counts the failed connection attempt and discards the streams and socket.
   */
  protected void failureSocketConnectionInit(Exception e)
  {
    if (isTraceOn())
    {
      trace("entered method failureSocketConnectionInit");
      trace(getDebugCurTimeSecAndMs() +
                         " Tcp/Ip - Cannot open socket connection to "+ getPrefix() +'.');
      e.printStackTrace();
    }

      // Failures while staying in STATE_NO_SOCKET keep adding up, because switchState() only
      // resets on entering it. A non-zero count shortens the wait in writeOutputStream().
      numConnectionFailures++;
      nullStreams();
      closeSocket();
  }

  /**
   * Wakes all threads waiting for a connection.
   */
  protected void notifyConnectMonitor()
  {
    synchronized(connectMonitor)
    {
      connectMonitor.notifyAll();
    }
  }

  protected void successSocketConnectionInit()
  {
    if (isTraceOn())
    {
      trace("entered method successSocketConnectionInit");
      trace(getDebugCurTimeSecAndMs() +
                         " Tcp/Ip - socket connection established to "+ getPrefix() +'.');
    }
      // The state changes before connect waiters are woken, so they see isConnected() true.
      switchState(STATE_GOT_SOCKET);
    numOutstandingRequests = 0;

    notifyConnectMonitor();
  }

  protected String getDestAddress()
  {
    return tcpCommunicator.getMainCommunicator().getDestinationAddress().getIpAddress();
  }

  protected int getConnectionTimeout()
  {
    return (int)tcpCommunicator.getTcpIpComm().getSocketConnectionTimeout().getMillis();
  }

  protected long getResponseTimeout()
  {
    long retVal = tcpCommunicator.getReceiver().getResponseTimeout().getMillis();
    // The response timeout is never less than 100 ms.
    if (retVal<100)retVal=100;
    return retVal;
  }

  protected boolean icmpPing(String destAddress)
  {
    BTcpIpPlatformService service =
      (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    try
    {
      // A negative result means no reply. Any exception also counts as no reply.
      BInteger retVal = service.ping(new BPingArgs(destAddress, 10));
      //a negative result means no reply.
      boolean isTimeout = (retVal.getInt() < 0);
      return !isTimeout;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Validates the destination address, pings it in normal mode and creates a new socket.
   */
  protected void connectSocket()
    throws Exception
  {
    if (isTraceOn()) trace("entered method connectSocket");

    //Start by pinging the destination to check for a fast failure.
    String userIpText = getDestAddress();
    if (isTraceOn()) trace("userIpText="+userIpText);
    // Rejects null, empty, the placeholder text and the ipAddress property's default value.
    if ( (userIpText==null) || (userIpText.length()<=0) || (userIpText.equals("[***DEFAULT***]")) || userIpText.equals(BDdfIpAddressPort.ipAddress.getDefaultValue().toString()) )
    {
      //make exception with useful msg
      if (isTraceOn()) trace("Could not conclude that the IP address ["+userIpText+"] is valid.");
      throw new SocketException("Could not conclude that the IP address ["+userIpText+"] is valid.");
    }
    if (isTraceOn()) trace("Pinging  device (same ping as DOS cmd prompt would use) using 500 ms. ping timeout...");

    boolean isResponding = false;
    //only need to do ping once
    if (mode==NORMAL_MASTER_SLAVE)
    {
      if (!icmpPing(userIpText))
      {
        //try again
        if (!icmpPing(userIpText))
        {
          if (isTraceOn()) trace("--- NO RESPONSE to ping (same procedure as DOS cmd prompt would use)!!! ---");
          throw new IOException("Device did not respond to ping (same ping as DOS cmd prompt would use)!");
        }
        else
        {
          isResponding = true;
          if (isTraceOn()) trace("Device responded to ping (same ping as DOS cmd prompt would use)!");
        }
      }
      else
      {
        isResponding = true;
        if (isTraceOn()) trace("Device responded to ping (same ping as DOS cmd prompt would use)!");
      }
    }
    else
    {
      isResponding = true;
      if (isTraceOn()) trace("Device responded to ping (same ping as DOS cmd prompt would use)!");
    }

    if ( (isResponding) )
    {
      //connect to destination
      if (isTraceOn()) trace("getting new socket");
      // The communicator's TCP/IP component creates the socket; no connect call is made here.
      commSocket = tcpCommunicator.getTcpIpComm().createSocket();
    }
  }

  protected void nullStreams()
  {
    if (isTraceOn()) trace("entered method nullStreams");
    try
      {
        inStream.close();
        outStream.close();
      }
    catch (Exception e){}
    // Both references are cleared even if closing failed.
    inStream = null;
    outStream = null;
  }

  protected void createStreams()
    throws IOException
  {
    if (isTraceOn()) trace("entered method createStreams");
    // Streams are fetched only when missing, so a kept socket keeps its streams.
    if (inStream==null)
    {
      if (isTraceOn()) trace("getting new input stream");
      inStream = commSocket.getInputStream();
    }
    if (outStream==null)
    {
      if (isTraceOn()) trace("getting new output stream");
      outStream = commSocket.getOutputStream();
    }
  }

  /**
   * Close the socket, open destination with a new socket, wait for connection, set socket connected state.
   */
  protected synchronized void initSocketConnection()
  {
    if (isTraceOn()) trace("entered method initSocketConnection");
    //in normal mode a new socket is created on each connection,
    //so close the old socket and streams first.
    try
      {
        if (mode==NORMAL_MASTER_SLAVE)
        {
          nullStreams();
          closeSocket();
        }

        // Outside normal mode an existing socket is reused and only the streams are refreshed.
        if ((commSocket==null) || (mode==NORMAL_MASTER_SLAVE))
        {
          connectSocket();
        }
        createStreams();
        successSocketConnectionInit();
      }
    catch(Exception e)
      {
        failureSocketConnectionInit(e);
        try
          {
            Thread.sleep(1000); //avoid retrying in a busy loop
          }
        catch (Exception ex2)
          {
          }
      }
  }

  protected void notifyReceiveMonitor()
  {
    synchronized (readMonitor)
    {
      messageSent = true;
      readMonitor.notifyAll();
    }
  }

  /**
   * Used in the state where there is no socket connection.
   * Waits without timeout until interrupted or awakened by notifyAll.
   */
  protected void waitForeverForSend()
  {
    if (isTraceOn()) trace("entered method waitForeverForSend");
    // A send notified before this wait is taken here, and the flag is cleared either way.
    synchronized (readMonitor)
    {
      try
      {
        if (!messageSent) readMonitor.wait();
      }
      catch (InterruptedException e)
      {

      }
      messageSent = false;
    }
    if (isTraceOn()) trace("exiting method waitForeverForSend");
  }

  protected void waitLittleWhileForSend()
  {
    if (isTraceOn()) trace("entered method waitLittleWhileForSend");
    synchronized (readMonitor)
    {
      try
      {
        // Waits at most 3 s. notifyReceiveMonitor() or stopSocketManager() ends it sooner.
        if (!messageSent) readMonitor.wait(3000);
      }
      catch (InterruptedException e)
      {

      }
      messageSent = false;
    }
    if (isTraceOn()) trace("exiting method waitLittleWhileForSend");
  }

  protected void waitForConnect(long timeout)
  {
    synchronized(connectMonitor)
    {
      try
      {
        if (isTraceOn()) trace("waitForConnect - waiting for up to "+timeout+" milliseconds.");
        connectMonitor.wait(timeout);
        if (isTraceOn()) trace("waitForConnect - woke up from wait");
      }
      catch (InterruptedException e)
      {
        if (isTraceOn()) trace("waitForConnect interrupted while waiting");
      }
    }
  }

  /**
   * Wait for the connection timeout, but at least 13 seconds.
   */
  protected void waitAWhileForConnect()
  {
    long connectionTimeout = getConnectionTimeout();
    long fastConnectTimeout = 13000;
    // The wait is never below 13 s. For example, a 5 s connection timeout becomes 13000 ms.
    if (connectionTimeout < fastConnectTimeout)
    {
      connectionTimeout = fastConnectTimeout;
    }
    if (isTraceOn()) trace("entered method waitLittleWhileForConnect");
    waitForConnect(connectionTimeout);

    if (isTraceOn()) trace("exiting method waitLittleWhileForConnect");
  }

  /**
   * Are we in the connecting state?
   */
  protected boolean isConnecting()
  {
    // Only STATE_NO_SOCKET counts as connecting, never idle.
    return state==STATE_NO_SOCKET;
  }

  /**
   * We will wait until the socket is available when the socket is
   * initially connecting, but if the socket cannot connect after some
   * number of attempts, the connectionTimeout will drop to the response timeout.
   */
  protected boolean isConnectingFirstTime()
  {
    //if we have never connected, wait the full connect timeout.
    //if we have failed once, wait only a very short while before failing quickly.
    return isConnecting() && numConnectionFailures==0;
  }

  /**
   * Writes message into the output stream.
   * Assumes socket connection already initialized.
   * Does wait if the request expects a response.
   * @param expectResponse is true if the request expects a response.
   */
  public void writeOutputStream(byte[] messageBytes,
                                int startIdx,
                                int endIdx,
                                boolean expectResponse)
    throws Exception
  {
    if (isTraceOn()) trace("entered method writeOutputStream");

    // Only writes that expect a response wait for a connection; others go straight to the
    // isConnected() check.
    if ( (isConnecting()) && (expectResponse) )
    {
      // connectMonitor is held from before the reader is woken until wait() releases it.
      // notifyConnectMonitor() needs the same lock, so its notifyAll() cannot come before this
      // thread waits.
      synchronized(connectMonitor)
      {
        //wake the receive thread so that it attempts the connection.
        notifyReceiveMonitor();

        if (isConnectingFirstTime())
        {
          //a lot of time waiting here
          waitAWhileForConnect();
        }
        else
        {
          //connection already failed at least once
          //weak timeout instead
          waitForConnect(getResponseTimeout());
        }
      }
    }

    if (isConnected())
    {
      // Writes take writeMonitor, not ioMonitor, so a read blocked on the socket does not hold
      // them back.
      synchronized(writeMonitor)
      {
        // The count rises before the write, so it counts even if the write throws.
        numOutstandingRequests++;
        //send command
        outStream.write(messageBytes,startIdx,endIdx);
        if (isTraceOn())
        {
          trace("Message written to the stream :: "+" Start >>>");
          ByteArrayUtil.hexDump(messageBytes);
          trace("<<< End of Message written to the stream ");
        }

        outStream.flush();
        timeTxEnd = System.currentTimeMillis();
      }
      if (expectResponse)
      {
        // Wakes the run thread if it is waiting for a send, so it reads the response sooner.
        notifyReceiveMonitor();
      }
    }
    else
    {
      // Still not connected after any wait, so the caller gets a SocketException.
      throw new java.net.SocketException();
    }
  }

  protected String getDebugCurTimeSecAndMs()
  {
    return BAbsTime.now().toString(SHOW_SECONDS_AND_MILLIS);
  }

  protected Object idleMonitor = new Object();
  protected Object connectMonitor = new Object();

  protected  java.net.Socket commSocket;
  protected  java.io.InputStream inStream = null;
  protected  java.io.OutputStream outStream = null;
  protected int numOutstandingRequests = 0;
  protected int numConnectionFailures = 0;
  protected int state = STATE_IDLE;

  /**
   * One of NORMAL_MASTER_SLAVE, SAME_SOCKET_MASTER_SLAVE or SAME_SOCKET_SEND_OR_RECEIVE.
   */
  public int mode = NORMAL_MASTER_SLAVE;
  protected BRapidEyeTcpCommunicator tcpCommunicator;

  protected boolean running = true;
  public PipedOutputStream bos;
  public PipedInputStream bin;
  protected Object readMonitor = new Object();
  protected Object ioMonitor = new Object();
  protected Object writeMonitor = new Object();
  protected boolean messageSent = false;
  protected long timeTxEnd;
  protected long timeRxEnd;

  //socket manager state descriptions
  public static final int STATE_IDLE = 0;
  public static final int STATE_NO_SOCKET = 1;
  public static final int STATE_GOT_SOCKET = 2;

  public static final int NORMAL_MASTER_SLAVE = 0;
  public static final int SAME_SOCKET_MASTER_SLAVE = 1;
  public static final int SAME_SOCKET_SEND_OR_RECEIVE = 2;

  /**
   * This is here for inter method time performance monitoring.
   */
  protected BFacets SHOW_SECONDS_AND_MILLIS = BFacets.make(BFacets.make( "showSeconds", true ), BFacets.make( "showMilliseconds", true ) );

  public RapidEyeLiveTcpSocketManager(BRapidEyeTcpCommunicator tcp, int mode)
  {
    // Both fields must be set before isTraceOn(), because the log name is built from them.
    tcpCommunicator = tcp;
    this.mode = mode;
    if (isTraceOn()) trace("entered constructor RapidEyeLiveTcpSocketManager");
    // state already starts at STATE_IDLE, so this returns early. The manager idles until
    // startSocketManager().
    switchState(STATE_IDLE);
    bos = new PipedOutputStream();
    try
    {
      // Connects bin to bos. If this fails, the error is logged and bin stays null.
      bin = new PipedInputStream(bos);
    }
    catch (Exception catchAll)
    {
      tcpCommunicator.getLog().error(catchAll.toString(), catchAll);
    }
  }
}
