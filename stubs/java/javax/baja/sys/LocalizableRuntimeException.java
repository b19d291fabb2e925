/* Stand-in for the host framework's lexicon-keyed exception; the key is its message here. */
package javax.baja.sys;

public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  public LocalizableRuntimeException(String lexicon, String key)
  {
    super(key);
  }
}
