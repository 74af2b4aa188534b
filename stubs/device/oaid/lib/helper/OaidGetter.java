// Stand-in for the OAID library's callback (Android_CN_OAID, not served).
package device.oaid.lib.helper;

public interface OaidGetter {
  void onOAIDGetComplete(String oaid);

  void onOAIDGetError(Exception e);
}
