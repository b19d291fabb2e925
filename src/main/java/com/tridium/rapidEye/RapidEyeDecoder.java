package com.tridium.rapidEye;

import com.tridium.rapidEye.point.VideoNetReceiveFrame;
import com.tridium.rapidEye.point.VideoStream;
import com.tridium.videoDriver.ui.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;
import com.tridium.videoDriver.videoStream.decoder.VideoDecoder;

import javax.baja.gx.BImage;
import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.xml.XParser;

/**
 * Decodes frames received from RapidEye cameras. Each packet holds 3 bytes per pixel, which are
 * turned into an opaque BImage.
 */
public class RapidEyeDecoder extends VideoDecoder
{
   BImage blackImage;
   int invalidCount;
   protected boolean loopActive;
   protected int width,height;
   ByteBuffer videoBuffer;
   protected VideoStream videoIn;
   protected Log log;
   public String showReason; 
   
   public void init(BIVideoSource videoSource, BIVideoPlayer player, BRelTime rt, IVideoSession mySession) 
   {
     super.init(videoSource, player, rt,mySession);
   }


   /**
    * The camera must sit below a BRapidEyeNetwork, or the walk runs past the root.
    */
   public BRapidEyeNetwork getNetwork()
  {
    // traverse up to find the BRapidEyeNetwork superior component
    BComplex parent =  ((BRapidEyeCamera)getVideoSource(videoSource)).getParent();
    
    while (!( parent instanceof BRapidEyeNetwork)){
        parent = parent.getParent();
    }
    return (BRapidEyeNetwork)parent;
  }
   int[] blackPixel; 
   
   
  /** 
  *  Reads the next frame's raw data from the video stream into theFrame.
  *  Opens the stream input if there is none yet, flushes queued packets
  *  when the stream lags behind, and reports native errors and delays
  *  to the video player.
  **/
   public void readFrameData(VidFrame theFrame) throws Exception
   {
	   	  int available;
		   // One buffer is reused for every frame; a call that receives no packet leaves it empty,
		   // and decodeFrame then yields no image.
		   videoBuffer.reset();
	   	   theFrame.rawData = videoBuffer;
	   		// 640x480 is assumed until a packet reports its own size.
	   		width =  640;
	   	    height = 480;
		   while (loopActive)
		   {
			  if (videoIn == null) 
			  { 
				// With no stream yet, this waits 30 ms and tries to obtain one; the frame stays
				// empty for this call.
				Thread.sleep(30);
				videoIn= (VideoStream)videoStream.getInputStream();
				 return; 
			  }
			  
			  VideoNetReceiveFrame theVideoPacket = null;
		      
		     
		      if ((available = videoIn.available()) > 0)
				     {                
				         // When more than 20 packets are queued, all but 8 are dropped to catch
				         // up. For example, 50 queued means 42 are popped.
				         if (available > 20)
				       {
				        	int toBePoppedOut = 8;
				        	int popped = videoIn.popPacketsFromQueue(available-toBePoppedOut);
				        	// If nothing can be popped, the stream is treated as stalled and
				        	// decoding stops.
				        	if (popped == 0)
				        	{
				        		showReason = ",Try to restart the stream";
				        		stopDecoding(null);
				        	}
				        	log.trace("Flushed out "+popped+" packets, because of the delay");
				        }
						theVideoPacket = videoIn.getVideoPacket();
					
				        if (theVideoPacket != null) 
				        {
				        	if( theVideoPacket.getFrameBytes() == null)
				        		return;
				        	
				        	videoBuffer.write(theVideoPacket.getFrameBytes());
				        	width = theVideoPacket.width;
				        	height = theVideoPacket.height;
				        	theFrame.timeIndex = BAbsTime.make(theVideoPacket.timest);
				   
				        	getVideoPlayer().setMessage("");
				   
				    // Pause the incoming loop to prevent over-incoming video frames.
				        	Thread.sleep(30);
				  
				        	// A good frame resets the idle counter, so the delay messages start
				        	// over.
				        	invalidCount = 0;
				        	theVideoPacket = null;
				        	theFrame.rawData = videoBuffer;
				        }
				      return;
				    }
		      else
				    {
				        try{
							  // checkErrors can throw, for example on error code 13; the catch
							  // below then disconnects.
							  checkErrors(videoIn.theNativeCameraId);
							  try { Thread.sleep(100); } catch (Exception e) {}
				         	  invalidCount++;
				         	  // Each idle call sleeps 100 ms, so 100 counts is about 10 s and 1500
				         	  // is about 150 s.
				         	  if (invalidCount > 100)  // about 10 seconds
				         	  {
				         		 getVideoPlayer().setMessage("Delay in recieving packets");
								         	  if (invalidCount > 1500) {
								         		   getVideoPlayer().setMessage("Stream closed [ Dvr Not Reachable ]");
								         		   // Past 1500 idle counts, the loop repeats within
								         		   // this call until decoding is stopped.
								         		   continue;
				         	  		}
				         	  }
				        }
				        catch (Exception ex)
				        {
				          // On any error, the communicator is disconnected and videoIn is cleared,
				          // so the next call reopens the stream.
				          getVideoPlayer().setMessage("["+ex.getMessage()+"]");
				          ((BRapidEyeCamera)getVideoSource(videoSource)).getRapidEyeDvr().getHVideoNetCommunicator().disconnectCommunicator();
				          videoIn = null;
				          return;
				        }
				        return;
				     }
		   }
   }
   
    /**  Checks for RapidEye native Video library errors and 
    *   sets them to display in the UI as a text space or message.
    */
     public synchronized void checkErrors(int nativeStreamHandle)
    {
      String theErrorMsg = "";
      int theErrorCode = 0;
     try 
     {
        String xmlString = ((BRapidEyeCamera)getVideoSource(videoSource)).getRapidEyeDvr().getHVideoNetCommunicator().getNativeDeviceError(nativeStreamHandle);

        if (xmlString != null && xmlString != "")
        {

          XParser xp = XParser.make(xmlString);

          // Each matched element's text is read with next(), and the following next() skips its
          // end element.
          while (xp.next() != -1)
          {
            // Look for IsRecoverable elements
            if (xp.elem().name().trim().equals("IsRecoverable"))
            {
              // Look for Text for IsRecoverable elements
              xp.next();
              Integer.parseInt(xp.text().string().trim());
              // Look for EndElem for IsRecoverable elements
              xp.next();
            }

            // Look for ErrorMsg elements
            if (xp.elem().name().trim().equals("ErrorMsg"))
            {
              // Look for Text for ErrorMsg elements
              xp.next();
              theErrorMsg = xp.text().string().trim();
              // Look for EndElem for ErrorMsg elements
              xp.next();
            }

            // Look for Error codes
            if (xp.elem().name().trim().equals("ErrorCode"))
            {
              // Look for Text for ErrorCode elements
              xp.next();
              theErrorCode = Integer.parseInt(xp.text().string().trim());
              // Look for EndElem for ErrorCode elements
              xp.next();
            }

          }
        }
        
        xmlString = null;
     }
     catch ( Exception e)
     {
          try
          {
            ((BRapidEyeCamera)getVideoSource(videoSource)).getRapidEyeDvr().getHVideoNetCommunicator().getLog().error(e.getMessage());
          } catch(Exception e1) {}
     }

     // Error code 13 is thrown, any other error stops decoding
     // and is shown when the stream closes.
     if (theErrorMsg != "" && getVideoPlayer() != null)
     {
               // Code 13 is rethrown to the caller. Every other code stores showReason, which
               // closeStream displays, and stops decoding unless a stop was already requested.
               switch (theErrorCode)
               {
                 	case 1:
                             showReason = " "+theErrorMsg + " ["+theErrorCode+"]";
                             if(!requestToStop)
			     		    stopDecoding(null);
                             break;
                    case 13:
                    	     throw new BajaRuntimeException(theErrorMsg);
                    default:
                    	     showReason = " "+theErrorMsg + " ["+theErrorCode+"]";
                    	     if(!requestToStop)
   			                stopDecoding(null);
               
               }
               return;
     }

     return;
    }

  public void decodeFrame(VidFrame theFrame) throws Exception
  {
    BImage videoImage = null;
    int[] pixels;
    ByteBuffer buffer = theFrame.rawData;
    if( buffer != null && buffer.getLength() > 0 )
     {
	  	     try{
	  		if( width > 0 && height > 0)
	  		{
	  			pixels = new int[height*width];
	  		// each pixel is read as three bytes, lowest byte first
	  		for (int i = 0; i < pixels.length; i++) {
	  			// The first byte becomes the lowest 8 bits and alpha is forced to 255. For
	  			// example, bytes 0x10, 0x20, 0x30 give 0xFF302010. The buffer must hold
	  			// width*height*3 bytes, which is 921,600 for 640x480.
	  			pixels[i] =  255 << 24 | (buffer.read() | buffer.read() << 8 | buffer.read() << 16);
	  		}  
	  		  
	  	   videoImage = BImage.make(width, height);
	  		videoImage.setPixels(pixels);
	  		pixels = null;		
	  		}
	  		else
	  		{
	  			// A zero width or height shows the disconnected image.
	  			videoImage = DISCONNECTED_IMAGE;
	  		} 
	  		}
	  		catch (Exception e)
	  	    {
	  		  System.out.println("width :"+width+"height "+height);
	  		  e.printStackTrace();
	  		  log.error(e.getMessage());
	  	    }
	        finally
	   	   {
	          // Resetting in finally readies the shared buffer for the next frame, even after a
	          // decode error.
	          buffer.reset();
	        }
      
    buffer = null;
    }
    // An empty buffer leaves the image null.
    theFrame.image = videoImage;
  }
  
	protected void closeStream()
	{
	   super.closeStream();
	   videoIn = null;
	   // The stored reason, such as a native error, stays visible after the stream has closed.
	   if ((getVideoPlayer() != null) && showReason != "") getVideoPlayer().setMessage(showReason);
	}
	
	  public synchronized void stopDecoding(WaitForStopDecoding wait)
		 {
		    super.stopDecoding(wait);
		    // Ends the idle loop in readFrameData.
		    loopActive = false;
		    
		 }

	  
	  
  public boolean isStillBeingViewed()
  {
    // Without the native library loaded, or without a connected communicator, the stream counts as
    // not viewed.
    if (BRapidEyeNetwork.dllLoaded)
    {
      if (((BRapidEyeCamera)getVideoSource(videoSource)).getRapidEyeDvr().getHVideoNetCommunicator().isConnected())
	     {
	     	return super.isStillBeingViewed();
	     }
    }
    return false;
  }

  
	public BIVideoSource getVideoSource(BIVideoSource theSource)
	//  Returns the given source unchanged.
	{
		return theSource;
	}
	
    private final void initFields()
  {
    this.blackImage = null;
    this.invalidCount = 0;
    this.loopActive = true;
    this.width = 0;
    this.height = 0;
   this.videoBuffer = new ByteBuffer();
    this.videoIn = null;
    this.log = Log.getLog("videoDecoder.Log");
    this.showReason = "";

  }
  
	public RapidEyeDecoder()
  {
    initFields();
    int len = 640*480;
    blackPixel = new int[len];
    for (int i = 0; i < len; i++)
  	 {
  		// Alpha 0xCC is 204 of 255, so this black is partly transparent.
  		blackPixel[i] = (0xcc << 24)  | 0x00 << 16 | 0x00 << 8 | 0x00;
  	 }
    
    blackImage = BImage.make(640f, 480f);
    blackImage.setPixels(blackPixel);
  }
  
}
