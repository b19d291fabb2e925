/* Stand-in for the host framework's complex (slotted) value, written from this project's callers. */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.baja.space.BComponentSpace;

/**
 * Keeps each instance's slot values and flags in an insertion-ordered map built on first use from
 * the type's slots, with every property default copied and complex values adopted as children. set
 * swaps the value, reparents it, then calls valueSet and changed, and a change inside a
 * non-component also reports a change of its own property to the parent. The component space is
 * found by walking up to the root. newCopy deeply copies every value along with each slot's flags,
 * equivalent compares property by property by name, and toString skips component-valued
 * properties.
 */
public abstract class BComplex
  extends BValue
{
////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets); }
  public static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  public static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  public static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  public static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  public static Action newAction(int flags, BValue param, BFacets facets) { return new Action(flags, param, facets); }
  public static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }

////////////////////////////////////////////////////////////////
// Slots of this instance
////////////////////////////////////////////////////////////////

  static final class Entry
  {
    Entry(Slot slot, BValue value, int flags) { this.slot = slot; this.value = value; this.flags = flags; }
    final Slot slot;
    BValue value;
    int flags;
  }

  /** Per-instance values, made from the type's frozen slots on first use (a complex default is copied). */
  synchronized LinkedHashMap<String, Entry> slots()
  {
    if (slots == null)
    {
      slots = new LinkedHashMap<>();
      for (Slot s : getType().getSlots())
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).def;
          if (v != null) v = v.newCopy();
          adopt(v, s.name);
        }
        slots.put(s.name, new Entry(s, v, s.flags));
      }
    }
    return slots;
  }

  void adopt(BValue v, String name)
  {
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propertyName = name;
    }
  }

  public Property getProperty(String name)
  {
    Entry e = slots().get(name);
    return e != null && e.slot instanceof Property ? (Property)e.slot : null;
  }

  public Property[] getPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Entry e : new ArrayList<>(slots().values()))
      if (e.slot instanceof Property) list.add((Property)e.slot);
    return list.toArray(new Property[0]);
  }

  private Entry entry(Slot slot)
  {
    Entry e = slots().get(slot.getName());
    if (e == null) throw new BajaRuntimeException("No slot " + slot + " on " + getType());
    return e;
  }

  public BValue get(Property p) { return entry(p).value; }

  public BValue get(String name)
  {
    Entry e = slots().get(name);
    return e == null ? null : e.value;
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    Entry e = entry(p);
    synchronized (this)
    {
      if (e.value instanceof BComplex && e.value != v) ((BComplex)e.value).parent = null;
      adopt(v, e.slot.name);
      e.value = v;
    }
    valueSet((Property)e.slot, v);
    changed((Property)e.slot, cx);
    // a change inside a struct is a change of the struct's property in its parent
    if (!(this instanceof BComponent) && parent != null)
    {
      Property inParent = parent.getProperty(propertyName);
      if (inParent != null) parent.changed(inParent, cx);
    }
  }

  /** Hook for components: a component set while running is started. */
  void valueSet(Property p, BValue v) {}

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  public int getFlags(Slot s) { return entry(s).flags; }
  public void setFlags(Slot s, int flags) { setFlags(s, flags, null); }
  public void setFlags(Slot s, int flags, Context cx) { entry(s).flags = flags; }

  /** Called after each set of a property of this object. */
  public void changed(Property p, Context cx) {}

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public String getName() { return propertyName; }
  public String getDisplayName(Context cx) { return propertyName == null ? getType().getTypeName() : propertyName; }

  public BComponentSpace getComponentSpace()
  {
    BComplex c = this;
    while (c.parent != null) c = c.parent;
    return c.space;
  }

  /** Set by a component space on its root. */
  public void setComponentSpace(BComponentSpace space) { this.space = space; }

////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////

  public BValue newCopy()
  {
    BComplex copy = (BComplex)getType().getInstance();
    LinkedHashMap<String, Entry> mine = slots();
    LinkedHashMap<String, Entry> theirs = copy.slots();
    for (Entry e : new ArrayList<>(mine.values()))
    {
      BValue v = e.value == null ? null : e.value.newCopy();
      copy.adopt(v, e.slot.name);
      theirs.put(e.slot.name, new Entry(e.slot, v, e.flags));
    }
    return copy;
  }

  public boolean equivalent(Object o)
  {
    if (o == null || o.getClass() != getClass()) return false;
    BComplex other = (BComplex)o;
    for (Property p : getPropertiesArray())
    {
      BValue a = get(p), b = other.get(p.getName());
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return true;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder(getType().getTypeName()).append('{');
    boolean first = true;
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (v instanceof BComponent) continue;
      if (!first) sb.append(", ");
      first = false;
      sb.append(p.getName()).append('=').append(v);
    }
    return sb.append('}').toString();
  }

  Object lock() { return this; }

  LinkedHashMap<String, Entry> slots;
  BComplex parent;
  String propertyName;
  BComponentSpace space;
}
