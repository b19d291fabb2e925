/* Stand-in for the host framework's refusal of an unlicensed feature. */
package javax.baja.license;

import javax.baja.sys.BajaRuntimeException;

public class FeatureNotLicensedException
  extends BajaRuntimeException
{
  public FeatureNotLicensedException(String feature) { super("unlicensed: " + feature); }
}
