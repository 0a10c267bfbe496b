package com.nearme.play.card.impl.view;

import static org.junit.Assert.assertTrue;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BroadcastViewTest {

    @Test
    public void aBroadcastWithNoItemsExposesNothing() {
        BroadcastView view = new BroadcastView(RuntimeEnvironment.getApplication());
        view.setContent(Collections.emptyList());

        ExposureData data = view.onGetExposeData(Collections.emptyMap(), new CardDto());

        assertTrue(data.exposureInfoList.isEmpty());
    }
}
