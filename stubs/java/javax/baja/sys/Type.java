/* Stand-in for the host framework's type registry entry, written from this project's callers. */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.baja.registry.TypeInfo;

public final class Type
{
  Type(Class<?> cls)
  {
    this.cls = cls;
    // Module and type names are worked out here from the package and class name: a class BPoint in
    // com.tridium.foo.bar gives foo:Point, and any class under javax.baja gives module baja. The
    // framework reads both from the type declarations of the module that holds the class.
    String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
    String[] parts = pkg.split("\\.");
    if (pkg.startsWith("com.tridium.") && parts.length > 2) moduleName = parts[2];
    else if (pkg.startsWith("javax.baja.")) moduleName = "baja";
    else moduleName = parts[parts.length - 1];
    String simple = cls.getSimpleName();
    typeName = simple.length() > 1 && simple.charAt(0) == 'B' && Character.isUpperCase(simple.charAt(1)) ? simple.substring(1) : simple;
  }

  public String getModuleName() { return moduleName; }
  public String getTypeName() { return typeName; }
  public Class<?> getTypeClass() { return cls; }
  public TypeSpec getTypeSpec() { return new TypeSpec(moduleName, typeName); }
  public TypeInfo getTypeInfo() { return new TypeInfo(this); }
  public boolean isInterface() { return cls.isInterface(); }

  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }

  /** A new instance made by the class's no-argument constructor. */
  public BObject getInstance()
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot make an instance of " + this, e);
    }
  }

  /** Frozen slots of the class and its superclasses, a redeclared name replacing the inherited slot. */
  synchronized List<Slot> getSlots()
  {
    if (slots == null)
    {
      LinkedHashMap<String, Slot> map = new LinkedHashMap<>();
      Class<?> sup = cls.getSuperclass();
      if (sup != null && BObject.class.isAssignableFrom(sup))
        for (Slot s : Sys.loadType(sup).getSlots()) map.put(s.name, s);
      for (Field f : cls.getDeclaredFields())
      {
        int m = f.getModifiers();
        if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          Slot s = (Slot)f.get(null);
          if (s == null) continue;
          if (s.name == null) s.name = f.getName();
          map.put(s.name, s);
        }
        catch (IllegalAccessException e)
        {
          throw new BajaRuntimeException(e.toString());
        }
      }
      slots = new ArrayList<>(map.values());
    }
    return slots;
  }

  public String toString() { return moduleName + ":" + typeName; }

  private final Class<?> cls;
  private final String moduleName;
  private final String typeName;
  private List<Slot> slots;
}
