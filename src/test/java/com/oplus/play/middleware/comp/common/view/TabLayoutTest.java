package com.oplus.play.middleware.comp.common.view;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter.PageEntry;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TabLayoutTest {

    private static PageEntry page(String json) {
        return new PageEntry(new Fragment(), new Gson().fromJson(json, PageItem.class));
    }

    @Test
    public void theTabOfTheOfflinePageIsRecordedAsTheNoNetworkTab() {
        NoNetWorkInstantManager.INSTANCE.setNetworkStatus(-1);
        TabLayout tabs = new TabLayout(RuntimeEnvironment.getApplication());
        tabs.setPageItemList(List.of(
                page("{\"id\":1,\"name\":\"home\",\"icon\":\"https://img.example.com/h.png\",\"iconPress\":\"https://img.example.com/hp.png\",\"preCache\":0}"),
                page("{\"id\":2,\"name\":\"offline\",\"icon\":\"https://img.example.com/o.png\",\"iconPress\":\"https://img.example.com/op.png\",\"preCache\":1}")));

        tabs.A(tabs.Y());
        assertEquals(-1, NoNetWorkInstantManager.INSTANCE.getNetworkStatus());
        tabs.A(tabs.Y());

        assertEquals(1, NoNetWorkInstantManager.INSTANCE.getNetworkStatus());
        assertEquals(2, tabs.getTabCount());
    }
}
