package com.heytap.tbl.webkit;

/** Hears whether the web view pre-start worked. */
interface StartupCallback {
    void onSuccess();

    void onFailure();
}
