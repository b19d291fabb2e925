/* Stand-in for the host framework's component space: a root component and whether it is a proxy (workbench) space. */
package javax.baja.space;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BComponentSpace
  extends BObject
{
  public BComponentSpace(String name, BComponent root, boolean proxy)
  {
    this.name = name;
    this.root = root;
    this.proxy = proxy;
    root.setComponentSpace(this);
    SPACES.add(this);
  }

  public String getName() { return name; }
  public BComponent getRootComponent() { return root; }
  public boolean isProxyComponentSpace() { return proxy; }

  /** Station and workbench share one process here, so a proxy space is always in sync. */
  public void sync() {}

  /** Stops the root's tree and forgets this space. */
  public void close()
  {
    root.stop();
    SPACES.remove(this);
  }

  /** The spaces open in this VM, newest last. */
  public static List<BComponentSpace> getSpaces() { return SPACES; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private static final List<BComponentSpace> SPACES = new CopyOnWriteArrayList<>();
  private final String name;
  private final BComponent root;
  private final boolean proxy;
}
