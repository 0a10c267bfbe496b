/*
 * Maps an attribute key to a construct resource id, using the provider's map when the feature
 * check passes and a local map otherwise.
 */
package com.heytap.nearx.theme1.com.color.support.widget;

import android.util.SparseIntArray;

import f9.ConstructResMapProvider;

import s8.FeatureSupportChecker;

import xl.AttrRes;

class Theme1CheckBoxPresenter {
    private static SparseIntArray sResMap = new SparseIntArray();
    static {
        sResMap.put(0, AttrRes.checkBoxDefaultStyle);
    }

    static int getConstructResId(int attrID) {
        int resID = -1;
        if (FeatureSupportChecker.isSupported()) {
            resID = ConstructResMapProvider.getResMap().get(attrID, -1);
        }
        // The local map holds only key 0; SparseIntArray.get returns 0 for any other key.
        if (resID == -1) {
            resID = sResMap.get(attrID);
        }
        return resID;
    }
}
