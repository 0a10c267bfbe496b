package com.heytap.tbl.webkit;

/**
 * Why a page's render process went away; the wrapper of the platform detail forwards both
 * calls.
 */
public abstract class RenderProcessGoneDetail {
    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
