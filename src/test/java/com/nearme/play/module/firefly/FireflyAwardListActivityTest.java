package com.nearme.play.module.firefly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.transition2.FireflyRepository;

/** The firefly list shows each loaded period's award; a row opens the detail pages at that period. */
@RunWith(RobolectricTestRunner.class)
public class FireflyAwardListActivityTest {

    @After
    public void tearDown() {
        FireflyRepository.getInstance().getItems().clear();
        FireflyRepository.getInstance().setCurrentIndex(0);
    }

    private static GlowwormInfoRsp period(int number, String award) {
        GlowwormInfoRsp item = new GlowwormInfoRsp();
        item.setPeriods(number);
        item.setAwardsName(award);
        return item;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void aRowOpensTheDetailPagesAtItsPeriod() {
        FireflyRepository repository = FireflyRepository.getInstance();
        repository.getItems().addAll(Arrays.asList(period(3, "Gold"), period(2, "Silver"), period(1, "Bronze")));
        FireflyAwardListActivity list = Robolectric.buildActivity(FireflyAwardListActivity.class).setup().get();
        RecyclerView rows = laidOut((RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0));
        ViewGroup silver = (ViewGroup) rows.getLayoutManager().findViewByPosition(1);
        assertEquals("Silver", ((TextView) silver.getChildAt(0)).getText().toString());
        assertEquals("Period 2", ((TextView) silver.getChildAt(1)).getText().toString());

        silver.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(FireflyDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("key_firefly_period", -1));

        ActivityController<FireflyDetailActivity> detail = Robolectric.buildActivity(FireflyDetailActivity.class, started).setup();
        assertEquals(1, repository.getCurrentIndex());
        RecyclerView pages = laidOut((RecyclerView) ((ViewGroup) detail.get().findViewById(android.R.id.content)).getChildAt(0));
        ViewGroup shown = (ViewGroup) pages.getLayoutManager().findViewByPosition(
                ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Silver", ((TextView) shown.getChildAt(1)).getText().toString());
        detail.destroy();
    }
}
