/* Stand-in for the host framework's component: children, actions, start/stop. Written from this project's callers. */
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.naming.SlotPath;

public class BComponent
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BComponent.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Children
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }

  /**
   * Adds a dynamic property. A component child is asked isParentLegal(this) and this is asked
   * isChildLegal(child); a refusal leaves the child out and throws.
   */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value instanceof BComplex && ((BComplex)value).getParent() != null)
      throw new BajaRuntimeException("Value already has a parent");
    if (value instanceof BComponent)
    {
      BComponent child = (BComponent)value;
      if (!child.isParentLegal(this) || !isChildLegal(child))
        throw new BajaRuntimeException("Illegal parent " + getType() + " for " + child.getType());
    }
    Property p;
    synchronized (this)
    {
      if (name == null)
      {
        String base = value.getType().getTypeName();
        name = base;
        for (int i = 1; slots().containsKey(name); i++) name = base + i;
      }
      if (slots().containsKey(name)) throw new BajaRuntimeException("Duplicate name " + name);
      p = new Property(flags, null, facets);
      p.name = name;
      p.frozen = false;
      adopt(value, name);
      slots().put(name, new Entry(p, value, flags));
    }
    valueSet(p, value);
    added(p, cx);
    return p;
  }

  public void remove(String name)
  {
    Entry e;
    synchronized (this) { e = slots().get(name); }
    if (e == null || e.slot.isFrozen()) throw new BajaRuntimeException("Cannot remove " + name);
    if (e.value instanceof BComponent) ((BComponent)e.value).stop();
    synchronized (this) { slots().remove(name); }
    if (e.value instanceof BComplex) ((BComplex)e.value).parent = null;
  }

  public void remove(Property p) { remove(p.getName()); }

  public void added(Property p, Context cx) {}

  void valueSet(Property p, BValue v)
  {
    if (running && v instanceof BComponent) ((BComponent)v).start();
  }

  /** The children that are instances of the class, as an array of that class. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<Object> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (cls.isInstance(v)) list.add(v);
    }
    return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size()));
  }

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

  public SlotPath getSlotPath()
  {
    StringBuilder sb = new StringBuilder();
    for (BComplex c = this; c.getParent() != null; c = c.getParent()) sb.insert(0, "/" + c.getName());
    return new SlotPath("slot:" + (sb.length() == 0 ? "/" : sb.toString()));
  }

  public Object getHandle() { return handle; }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /** Runs do<Action>(arg), or do<Action>() for an action without argument. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
    Method m = findActionMethod(name, arg);
    if (m == null) throw new BajaRuntimeException("No method " + name + " on " + getType());
    try
    {
      m.setAccessible(true);
      Object r = m.getParameterCount() == 0 ? m.invoke(this) : m.invoke(this, arg);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t.getMessage(), t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e.toString(), e);
    }
  }

  private Method findActionMethod(String name, BValue arg)
  {
    Method noArg = null;
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      for (Method m : c.getDeclaredMethods())
      {
        if (!m.getName().equals(name)) continue;
        if (m.getParameterCount() == 1 && (arg == null || m.getParameterTypes()[0].isInstance(arg))) return m;
        if (m.getParameterCount() == 0 && noArg == null) noArg = m;
      }
    return noArg;
  }

  /** Runs the action on another thread. */
  public void post(Action action, BValue arg, Context cx)
  {
    POST.execute(() -> {
      try { invoke(action, arg, cx); }
      catch (Throwable t) { System.err.println("post " + action + ": " + t); }
    });
  }

  public BValue getActionParameterDefault(Action action) { return action.getParameterDefault(); }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  /** Marks this running, calls started(), then starts the child components. */
  public void start()
  {
    if (running) return;
    running = true;
    try { started(); }
    catch (Exception e) { System.err.println("started " + getType() + ": " + e); }
    for (BComponent c : getChildComponents()) c.start();
  }

  /** Stops the child components, then calls stopped(). */
  public void stop()
  {
    if (!running) return;
    for (BComponent c : getChildComponents()) c.stop();
    running = false;
    try { stopped(); }
    catch (Exception e) { System.err.println("stopped " + getType() + ": " + e); }
  }

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public boolean isRunning() { return running; }

  /**
   * Leasing does nothing in this stub and isSubscribed always answers true, whereas in the
   * framework a component counts as subscribed only while something holds a subscription or lease
   * on it.
   */
  public void lease() {}
  public void lease(int depth) {}
  public void lease(int depth, long millis) {}
  public boolean isSubscribed() { return true; }

  private volatile boolean running;
  /**
   * Handles here come from one process-wide counter as soon as the component is constructed, while
   * the framework gives a component its handle only when it is mounted in a component space.
   */
  private final Object handle = Integer.valueOf(HANDLES.incrementAndGet());
  private static final AtomicInteger HANDLES = new AtomicInteger();
  private static final ExecutorService POST = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "post");
    t.setDaemon(true);
    return t;
  });
}
