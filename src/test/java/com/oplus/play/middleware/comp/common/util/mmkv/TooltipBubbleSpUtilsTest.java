package com.oplus.play.middleware.comp.common.util.mmkv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.play.core.mmkv.MmkvManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TooltipBubbleSpUtilsTest {

    @Test
    public void searchTipFlagReadsFalseUntilStoredThenKeepsTrue() {
        MmkvManager.INSTANCE.setRootDir(MMKV.initialize(RuntimeEnvironment.getApplication()));
        MMKV.mmkvWithID("tooltip_bubble", MMKV.MULTI_PROCESS_MODE).clear();

        assertFalse(TooltipBubbleSpUtils.INSTANCE.isSearchTipBubbleShowed());
        TooltipBubbleSpUtils.INSTANCE.setSearchTipBubbleShowed(true);
        assertTrue(TooltipBubbleSpUtils.INSTANCE.isSearchTipBubbleShowed());
        assertTrue(MMKV.mmkvWithID("tooltip_bubble", MMKV.MULTI_PROCESS_MODE)
                .decodeBool("isSearchTipBubbleShowed", false));
    }

    @Test
    public void withoutStoreTheFlagStaysAtItsDefault() {
        MmkvManager.INSTANCE.setRootDir("");
        TooltipBubbleSpUtils.INSTANCE.setSearchTipBubbleShowed(true);
        assertFalse(TooltipBubbleSpUtils.INSTANCE.isSearchTipBubbleShowed());
    }
}
