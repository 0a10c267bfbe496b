// Stand-in for the payment SDK's entry point (com.oplus.pay.opensdk.OpenSdkFacade). No payment service is
// present: a pre-order opens no pay screen and nothing is paid (the order stays unpaid).
package com.oplus.pay.opensdk;

import android.content.Context;

import com.oplus.pay.opensdk.model.PreOrderParameters;

public final class OpenSdkFacade {

    private OpenSdkFacade() {
    }

    /** Starts no payment; returns false: the order is left unpaid. */
    public static boolean startPreOrder(Context context, PreOrderParameters parameters, boolean showLoading) {
        return false;
    }
}
