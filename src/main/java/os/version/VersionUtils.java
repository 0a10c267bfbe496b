package os.version;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.os.OplusBuild;

/**
 * Here are some util methods for system
 */
public class VersionUtils {

  /**
   * Check if the OplusOS version is 22 or later.
   */
  public static synchronized boolean isOplusOsVersionSupported() {
    TraceWeaver.i(54752);
    boolean result = false;
    // Throwable is caught because the vendor build class may be missing or fail on some devices.
    try {
      // Versions below 22 give false.
      if (OplusBuild.getOplusOSVERSION() >= 22) {
        result = true;
      }
    } catch (Throwable throwable) {
      VersionLog.error("VersionUtils", "Get OsVersion Exception : " + throwable.toString());
      TraceWeaver.o(54752);
      // Any failure counts as unsupported.
      return false;
    }
    TraceWeaver.o(54752);
    return result;
  }

}
