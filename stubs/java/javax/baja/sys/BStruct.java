/* Stand-in for the host framework's struct class (a complex with only frozen slots). */
package javax.baja.sys;

public abstract class BStruct
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BStruct.class);
}
