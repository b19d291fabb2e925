/* Stand-in for the host framework's file interface, written from this project's callers. */
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFile
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BIFile.class);

  public String getFileName();
  public boolean isDirectory();
  public InputStream getInputStream() throws IOException;
  public BFileSpace getFileSpace();
}
