/*
 * Device network for these DVRs. It fixes their device and folder types, turns FoxVideo streams
 * off at start, ties licensing to one feature, and manages a native library shared by all
 * networks. loadDll loads VideoWrapper.dll once and initializes the native network; if that fails,
 * it extracts and registers the bundled binaries and tries again. Each failure shows an error
 * dialog and throws. The static dllLoaded flag records success for every instance, and stopped
 * uninitializes the native side in a proxy space and clears the flag, so the next loadDll repeats
 * the sequence.
 */
package com.tridium.rapidEye;

import com.tridium.ddfVideo.BDdfVideoNetwork;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.license.Feature;
import javax.baja.sys.Action;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

/**
 * This class represents the Hybrid Video Net DeviceNetwork Component.
 */
public class BRapidEyeNetwork
        extends BDdfVideoNetwork
{

    public boolean getFoxVideoStreamPreferred()
    {
      // Hidden boolean slot with a default of false; videoNetworkStarted sets it false again on
      // each start.
      return getBoolean( foxVideoStreamPreferred );
    }
    public void setFoxVideoStreamPreferred( boolean b )
    {
      setBoolean( foxVideoStreamPreferred, b, null );
    }
    /**
     * Slot for the <code>foxVideoStreamPreferred</code>
     * property.
     *
     * Whether to use FoxVideo streams for this network instead of Multistream.
     *
     * @see com.tridium.rapidEye.BRapidEyeNetwork#getFoxVideoStreamPreferred
     * @see com.tridium.rapidEye.BRapidEyeNetwork#setFoxVideoStreamPreferred
     */
    public static final Property foxVideoStreamPreferred = newProperty( Flags.HIDDEN, false, null );

    /**
     * Upload
     */
    public static final Action upload = newAction(Flags.ASYNC | Flags.HIDDEN, new BUploadParameters(), null );

    /**
     * Upload
     *
     * @param params the BUploadParameters.
     */
    public void upload( BUploadParameters params )  { invoke(upload, params, null); }

    /**
     * Download
     */
    public static final Action download = newAction(Flags.ASYNC | Flags.HIDDEN, new BDownloadParameters(), null );

    /**
     * Download
     *
     * @param params the BDownloadParameters.
     */
    public void download (BDownloadParameters params ) { invoke (download, params, null ); }


//////////////////////////////////////////////////////////////////////////////////////////
// Type

    /**
     * @return <code>BRapidEyeDvr.TYPE</code>
     */
    public Type getDeviceType() { return BRapidEyeDvr.TYPE; }

    /**
     * @return <code>BRapidEyeDeviceFolder.TYPE</code>
     */
    public Type getDeviceFolderType() { return BRapidEyeDeviceFolder.TYPE; }

    /**
     * @return The type for this class.
     */
    public Type getType() { return TYPE; }

    /**
     * The Type for this class.
     */
    public static final Type TYPE = Sys.loadType(BRapidEyeNetwork.class);

//////////////////////////////////////////////////////////////////////////////////////////
// Overrides
    public void videoNetworkStarted() throws Exception
    {
      // FoxVideo streams are always turned off for this network
      setFoxVideoStreamPreferred( false );
    }

    /*
     * This license applies only for the specified module.
     */
    public final Feature getLicenseFeature()
            { return Sys.getLicenseManager().getFeature("tridium", "rapidEyeDrv"); }

    /** Load the native DLL. */
    public synchronized boolean loadDll()
            throws Exception
    {
        // Once the static flag is set, every later call returns true at once without reloading.
        if(dllLoaded==false)
        {
            NativeLibraryLoader.findNreBin();
            try
            {
                NativeLibraryLoader.loadLibraryFromThisModule("VideoWrapper.dll", "");
            }
            catch( UnsatisfiedLinkError e )
            {
                // A link error and any other load exception end the same way: an error dialog,
                // then a runtime exception.
                BDialog.error( null,"Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
                throw new BajaRuntimeException("Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
            }
            catch( Exception e )
            {
                BDialog.error( null,"Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
                throw new BajaRuntimeException("Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
            }
            int status;
            String binDir=NativeLibraryLoader.bajaBinDirStr;
            // The path starts with an opening quote. Each file name below appends the closing
            // quote, so a bin directory with spaces stays one argument. The search path entry takes
            // the bin directory unquoted.
            String quotedBinDir = new StringBuffer("\"").append(binDir).toString();
            // A negative status means the native network could not start, which leads to the
            // install steps below.
            status = initializeNetwork();
            if(status<0)
            {
                // The subfolder is added to the search path unquoted, then filled from the
                // module's rapidEyeBinaries folder before registration.
                addPathToEnviornment(binDir+"\\rapidEyeBinaries");
                NativeLibraryLoader.extractAllFilesFromThisModule("rapidEyeBinaries", "rapidEyeBinaries");
                // With a bin directory of C:\bin, the first argument is
                // "C:\bin\rapidEyeBinaries\REAdapter.dll" and the command is /s followed by the
                // quoted paths of REAdapter.dll, HD3MDIPIPAdapter.dll and
                // HWAVDecompressModule.dll.
                status = registerTheDll(quotedBinDir+"\\rapidEyeBinaries\\REAdapter.dll\"", " /s "+ quotedBinDir +"\\rapidEyeBinaries\\REAdapter.dll\" "
                                    + quotedBinDir+ "\\rapidEyeBinaries\\HD3MDIPIPAdapter.dll\" "
                                    + quotedBinDir+ "\\rapidEyeBinaries\\HWAVDecompressModule.dll\" "
                                        );
                // For registration, zero also counts as failure; for initializeNetwork, only
                // negative values fail.
                if(status<=0)
                {
                    BDialog.error( null,"Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
                    throw new BajaRuntimeException("Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
                }
                // There is one retry after registration, and a second negative status is final.
                status = initializeNetwork();
                if(status<0)
                {
                    BDialog.error( null,"Required MS Windows components are missing.  Refer to the Trouble Shooting section in the Installation Documentation.");
                    throw new BajaRuntimeException("Not able to create the adaptor");
                }
            }
            // The flag is set only after every step succeeds, so a failed call leaves the next
            // call to start over.
            dllLoaded = true;
        }
        return dllLoaded;
    }

    /**
     * Static, so one flag is shared by all networks in the VM.
     */
    public static boolean dllLoaded = false;



    /**
     * These native methods return an int status; callers here treat negatives as failure, and also
     * zero for registerTheDll.
     */
    public native int initializeNetwork();

    public native int unInitializeNetwork();

    public native int addPathToEnviornment(String path);

    public native int registerTheDll(String path,String command);
    
    public void stopped()
    {
        if(dllLoaded)
        {
            if(this.getComponentSpace().isProxyComponentSpace())// only a proxy space uninitializes the native network
            {
                // A negative result throws before the flag is cleared, so dllLoaded stays true.
                if(unInitializeNetwork()<0)
                {
                    throw new LocalizableRuntimeException("HVideoNet", "Unable to stop successfully, please restart the work bench");
                }
            }
        }
        // Outside a proxy space the flag is cleared without uninitializing the native network.
        dllLoaded = false;
    }
}
