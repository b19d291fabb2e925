/* Stand-in for the host framework's module:type name pair, written from this project's callers. */
package javax.baja.sys;

public final class TypeSpec
{
  TypeSpec(String module, String name) { this.module = module; this.name = name; }

  public String getModuleName() { return module; }
  public String getTypeName() { return name; }
  public String toString() { return module + ":" + name; }

  private final String module;
  private final String name;
}
