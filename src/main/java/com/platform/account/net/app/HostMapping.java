/*
 * Keeps a copied key-to-host table together with the creation time and lifetime passed in. Hosts
 * are resolved by case-insensitive substring match on the keys, falling back to a named key; the
 * two times are only stored and returned.
 */
package com.platform.account.net.app;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostMapping {
  private final Map<String, String> entries;

  private long createdAt;

  private long expiresIn;

  public HostMapping(Map<String, String> entries, long createdAt, long expiresIn) {
    TraceWeaver.i(30118);
    // Copying into a ConcurrentHashMap means later changes to the caller's map are not seen, and a
    // null key or value in it throws NullPointerException.
    this.entries = new ConcurrentHashMap<>();
    this.entries.putAll(entries);
    this.createdAt = createdAt;
    this.expiresIn = expiresIn;
    TraceWeaver.o(30118);
  }

  public String findValue(String partialCountryAndRegion, String defaultValue) {
    TraceWeaver.i(30140);
    // With keys "CN" and "default", "cn" returns the CN value and "US" falls through to the
    // "default" entry. The default key also takes part in matching, so "au" matches "DEFAULT".
    // When several keys match, the map's unspecified iteration order picks the winner.
    for (Map.Entry<String, String> entry : entries.entrySet()) {
      if (entry.getKey().toUpperCase(Locale.ROOT).contains(partialCountryAndRegion.toUpperCase(Locale.ROOT))) {
        String value = entry.getValue();
        TraceWeaver.o(30140);
        return value;
      }
    }
    String value = entries.get(defaultValue);
    TraceWeaver.o(30140);
    return value;
  }

  public String getDefaultValue() {
    TraceWeaver.i(30130);
    String defaultValue = entries.get("default");
    TraceWeaver.o(30130);
    return defaultValue;
  }

  public String findValueOrDefault(String partialCountryAndRegion) {
    TraceWeaver.i(30134);
    String findValue = findValue(partialCountryAndRegion, "default");
    TraceWeaver.o(30134);
    return findValue;
  }

  public long getExpiresIn() {
    TraceWeaver.i(30126);
    long j = expiresIn;
    TraceWeaver.o(30126);
    return j;
  }

  public long getCreatedAt() {
    TraceWeaver.i(30123);
    long j = createdAt;
    TraceWeaver.o(30123);
    return j;
  }
}
