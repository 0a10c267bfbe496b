package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for the account SDK's toast helper (the SDK is not in any registry): a short
 * framework toast.
 */
public class CustomToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
