package com.heytap.tbl.webkit;

/**
 * Hears a TBL web view's page statistics; the core's web view provider reports to it.
 */
public interface StatisticClient {
}
