package callback;

import java.util.List;

/**
 * Told when the http DNS resolves new addresses for a host, or when its list of hosts changes.
 */
public interface HostChangeCallback {

  void onIpsUpdated(String host, List<String> ips);

  void onHostsUpdated(List<String> hosts);
}
