/* Stand-in for the host framework's file space: here the class path resources, written from this project's callers. */
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Files are the class path resources: a path names the resource of that path. Directories can
 * list their children when they lie in a folder on the class path (not inside a jar).
 */
public final class BFileSpace
  extends BObject
{
  public static final BFileSpace CLASS_PATH = new BFileSpace();

  private BFileSpace() {}

  /** The resource of that path (no leading '/'); throws when there is none. */
  public BIFile resolve(String path)
  {
    while (path.startsWith("/")) path = path.substring(1);
    URL url = BFileSpace.class.getClassLoader().getResource(path);
    if (url == null) throw new BajaRuntimeException("No resource " + path);
    return new ResourceFile(path, url);
  }

  /** The files directly in dir, by name. */
  public BIFile[] getChildren(BIFile dir)
  {
    ResourceFile d = (ResourceFile)dir;
    File folder = d.toFile();
    String[] names = folder == null ? null : folder.list();
    if (names == null) return new BIFile[0];
    Arrays.sort(names);
    BIFile[] files = new BIFile[names.length];
    for (int i = 0; i < names.length; i++) files[i] = resolve(d.path.replaceAll("/+$", "") + "/" + names[i]);
    return files;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);

  static final class ResourceFile
    extends BObject
    implements BIFile
  {
    ResourceFile(String path, URL url)
    {
      this.path = path;
      this.url = url;
    }

    public String getFileName()
    {
      String p = path.replaceAll("/+$", "");
      return p.substring(p.lastIndexOf('/') + 1);
    }

    public boolean isDirectory()
    {
      File f = toFile();
      return f != null ? f.isDirectory() : url.toString().endsWith("/");
    }

    public InputStream getInputStream() throws IOException { return url.openStream(); }

    public BFileSpace getFileSpace() { return CLASS_PATH; }

    /** The file on disk, or null for a resource inside a jar. */
    File toFile()
    {
      if (!"file".equals(url.getProtocol())) return null;
      try { return new File(url.toURI()); }
      catch (URISyntaxException e) { return null; }
    }

    public String toString() { return url.toString(); }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(ResourceFile.class);

    final String path;
    final URL url;
  }
}
