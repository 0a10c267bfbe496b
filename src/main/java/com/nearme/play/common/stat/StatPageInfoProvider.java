package com.nearme.play.common.stat;

import pagestat.StatPageInfo;

/**
 * A screen that tells its statistics position.
 */
public interface StatPageInfoProvider {

    StatPageInfo onCreateStatPageInfo();
}
