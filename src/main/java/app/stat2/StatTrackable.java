/*
 * Declares one accessor, getTracker, that returns a PageStatInfo.
 */
package app.stat2;

import pagestat.PageStatInfo;

public interface StatTrackable {
    PageStatInfo getTracker();
}
