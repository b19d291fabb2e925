/* Stand-in for the host framework's object reference (ord), written from this project's callers. */
package javax.baja.naming;

import javax.baja.file.BFileSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only module ords are resolved: "module://MODULE/PATH" is the class path resource PATH (all
 * modules share the one class path here), as a file of BFileSpace.CLASS_PATH.
 */
public final class BOrd
  extends BSimple
{
  public static BOrd make(String ord) { return new BOrd(ord); }

  private BOrd(String ord) { this.ord = ord; }

  public BObject get()
  {
    if (!ord.startsWith("module://")) throw new BajaRuntimeException("Cannot resolve " + ord);
    String rest = ord.substring("module://".length());
    int slash = rest.indexOf('/');
    if (slash < 0) throw new BajaRuntimeException("No path in " + ord);
    return (BObject)BFileSpace.CLASS_PATH.resolve(rest.substring(slash + 1));
  }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  public String toString() { return ord; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String ord;
}
