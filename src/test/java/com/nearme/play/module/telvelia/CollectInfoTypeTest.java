package com.nearme.play.module.telvelia;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The string ids that CollectInfoType writes as numbers resolve to the resources pinned for them. */
@RunWith(RobolectricTestRunner.class)
public class CollectInfoTypeTest {

    @Test
    public void numericIdsResolveToTheirStrings() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        CollectInfoType type = CollectInfoType.REAL_NAME;
        assertEquals("Personal information", res.getString(type.getGroupTitleResId()));
        assertEquals("Real name", res.getString(type.getDescId()));
        assertEquals("collect_info_purpose_identity", res.getResourceEntryName(type.getPurpose()));
    }
}
