/* Stand-in for the host framework's licence manager: no feature is licensed here, so it refuses every one. */
package javax.baja.license;

public class LicenseManager
{
  public Feature getFeature(String vendor, String feature)
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
}
