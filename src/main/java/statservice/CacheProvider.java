package statservice;

import app.stat2.StatAgent;

/**
 * The main process's statistics cache as a sub-process reaches it over IPC: reads and writes of
 * the shared statistics values, and events handed on to be sent from the main process.
 */
public interface CacheProvider {

    String get(String key);

    void put(String key, String value);

    void forward(StatAgent statAgent);
}
