/* Stand-in for the host framework's system entry points, written from this project's callers. */
package javax.baja.sys;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.LicenseManager;
import javax.baja.space.BComponentSpace;

public final class Sys
{
  public static Type loadType(Class<?> cls)
  {
    return types.computeIfAbsent(cls, Type::new);
  }

  /** The first running component of that type in a live component space, or null. */
  public static BComponent getService(Type type)
  {
    for (BComponentSpace space : BComponentSpace.getSpaces())
    {
      BComponent found = find(space.getRootComponent(), type);
      if (found != null) return found;
    }
    return null;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c == null) return null;
    if (c.getType().is(type) && c.isRunning()) return c;
    for (BComponent child : c.getChildComponents())
    {
      BComponent found = find(child, type);
      if (found != null) return found;
    }
    return null;
  }

  public static LicenseManager getLicenseManager() { return licenseManager; }

  /** The folder named by the system property baja.home, else target/baja. */
  public static File getBajaHome()
  {
    File home = new File(System.getProperty("baja.home", "target/baja"));
    home.mkdirs();
    return home;
  }

  private static final ConcurrentHashMap<Class<?>, Type> types = new ConcurrentHashMap<>();
  private static final LicenseManager licenseManager = new LicenseManager();
}
