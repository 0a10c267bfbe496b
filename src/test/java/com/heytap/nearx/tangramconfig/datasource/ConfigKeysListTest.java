package com.heytap.nearx.tangramconfig.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigKeysListTest {

    @Test
    public void aKeyListAlreadyRequestedIsFilteredOut() {
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("keys")
                .build(RuntimeEnvironment.getApplication());
        ConfigKeysList list = new ConfigKeysList(ctrl);

        assertEquals(Collections.singletonList("a"), list.filterConfigKey(Arrays.asList("a", "")));
        assertNull(list.filterConfigKey(Collections.singletonList("a")));
        assertEquals(Collections.singletonList("b"), list.filterConfigKey(Collections.singletonList("b")));
    }

    @Test
    public void keysSharingNothingWithTheRequestedListsAreNotFilteredOut() {
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("keys")
                .build(RuntimeEnvironment.getApplication());
        ConfigKeysList list = new ConfigKeysList(ctrl);
        list.filterConfigKey(Collections.singletonList("a"));
        list.filterConfigKey(Collections.singletonList("d"));

        assertEquals(Arrays.asList("b", "c"), list.filterConfigKey(Arrays.asList("b", "c")));
    }
}
