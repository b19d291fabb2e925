package com.tridium.rapidEye.comm;

import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddfIp.comm.BDdfIpAdapter;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BRapidEyeTcpHelper
 * 
 */
public class BRapidEyeTcpHelper
  extends BStruct
  implements IDdfFacetConst
{

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////  
  
  /**
   * Time to wait for socket to connect
   */
  public static final Property socketConnectionTimeout = newProperty(0, BRelTime.makeSeconds(30), 
    BFacets.make( 
      BFacets.make("showMilliseconds", BBoolean.TRUE), 
      "min", BRelTime.make(1L)));
  
  
  /**
   * Default is 30 seconds and the minimum is 1 ms, so the connect wait can never be zero.
   */
  public BRelTime getSocketConnectionTimeout() { return (BRelTime)get(socketConnectionTimeout); }
  /**
   * Set the time to wait for socket to connect
   */
  public void setSocketConnectionTimeout(BRelTime v) { set(socketConnectionTimeout, v, null); }
  
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRapidEyeTcpHelper.class);
  
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  /**
   * Default constructor.
   */
  public BRapidEyeTcpHelper()
  {
  }  
  
  
////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public String toString(Context cx)
  {
    // Reads the destination from the grandparent communicator, so this fails if the helper is not
    // mounted under a BRapidEyeTcpCommunicator.
    return getRapidEyeCommunicator().getDestinationAddress().getIpAddress() + ":" +
       getRapidEyeCommunicator().getDestinationAddress().getIpPort();
  } 
  
  /**
   * Create a new java.net.Socket based on configuration and facets.
   */
  public Socket createSocket()
    throws IOException
  { 
    return createSocket(getTcpCommunicator().getNetworkInterface(), getLocalPort());
  }

  /**
   * Always -1, so createSocket always takes the negative-port branches: any local port on the
   * default host, or a dynamic-range scan on another interface.
   */
  public int getLocalPort() { return -1; }

  
////////////////////////////////////////////////////////////////
// BRapidEyeTcpHelper
////////////////////////////////////////////////////////////////

  public BRapidEyeTcpCommunicator getTcpCommunicator()
  {
    // The parent is cached on the first call and must be a BRapidEyeTcpCommunicator, or the cast
    // throws ClassCastException.
    if (tcpCommunicator == null)
      tcpCommunicator = (BRapidEyeTcpCommunicator)getParent();
    return tcpCommunicator;
  }
  
  BRapidEyeTcpCommunicator tcpCommunicator;
  
  public BRapidEyeCommunicator getRapidEyeCommunicator()
  {
    // The parent of the TCP communicator is cached on first use and must be a
    // BRapidEyeCommunicator.
    if (reCommunicator == null)
      reCommunicator = (BRapidEyeCommunicator)getTcpCommunicator().getParent();
    return reCommunicator;
  }
  
  BRapidEyeCommunicator reCommunicator;  


  /**
   * Creates a socket to the destination address, bound to the given
   * network interface unless it is the default local host.
   */
  protected Socket createSocket(BDdfIpAdapter networkInterface, int localPort)
    throws IOException
  {
    if (networkInterface.isDefaultLocalHost())
    {
      return makeLocalHostSocket(localPort);
    }
    else
    {
      return makeFullySpecifiedSocket(networkInterface, localPort);
    }
  }
  
  protected Socket makeLocalHostSocket(int localPort)
    throws IOException
  {
    // Only a negative local port builds a socket here; any other value returns null.
    if(localPort < 0)
    {
      Socket s =  connectSocket(null);
      // Linger on with a zero timeout makes close() drop unsent data and reset the connection
      // instead of waiting to drain.
      s.setSoLinger(true, 0);
      return s;
    }
    
    return null;
  }

  protected Socket makeFullySpecifiedSocket(BDdfIpAdapter networkInterface, int localPort)
    throws IOException
  {
    if (localPort < 0)
    {
      Socket socket = null;
      
      // Character.MAX_VALUE is 65535, so this tries ports 49152 through 65535 and stops at the
      // first one that binds; a failed connect ends the loop.
      for(int port = 49152; port <= Character.MAX_VALUE && socket == null; port++)  // Cycle through the Dynamic Port Range
      {
        try
        { socket = connectSocket(new InetSocketAddress(InetAddress.getByName(networkInterface.getIpAddress()), port)); }
        catch(BindException se) { continue; }          // No available port at that number
        catch(SecurityException s) { continue; }       // A security exception prevents binding to the interface	
      }
  
      // Reached only when every port in the range raised a BindException or SecurityException;
      // other IOExceptions leave the loop at once.
      if (socket == null)
        throw new SocketException("No Available Dynamic Port in Range [49152-65535]");
    
      return socket;
    }

    // A caller-chosen local port gets a single attempt, and its exceptions propagate unchanged.
    return connectSocket(new InetSocketAddress(InetAddress.getByName(networkInterface.getIpAddress()), localPort));
  }

  /**
   * A socket to the destination address, bound to localAddress (null: any local port) and
   * connected within the socket connection timeout. A failure closes the socket; a local port in
   * use throws BindException.
   */
  Socket connectSocket(InetSocketAddress localAddress)
    throws IOException
  {
    Socket s = new Socket();
    try
    {
      if (localAddress != null) s.bind(localAddress);
      s.connect(new InetSocketAddress(getRapidEyeCommunicator().getDestinationAddress().getIpAddress(), getRapidEyeCommunicator().getDestinationAddress().getIpPort()),
        (int)getSocketConnectionTimeout().getMillis());
      return s;
    }
    catch (IOException e)
    {
      s.close();
      throw e;
    }
  }

////////////////////////////////////////////////////////////////
// Icon
////////////////////////////////////////////////////////////////
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("connection.png");
}
