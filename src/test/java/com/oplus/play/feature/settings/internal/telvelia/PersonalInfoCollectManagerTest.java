package com.oplus.play.feature.settings.internal.telvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.account.LoginHelperTest;
import telvelia.PersonalInfoCollector;

/** What the app collects about the user is kept per kind, newest first, and shown by time range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PersonalInfoCollectManagerTest {

    private static String contents(CollectInfoType type) {
        ArrayList<CollectRecordInfo> records = PersonalInfoCollectManager.getDetailInfo(type).getCollectRecords();
        if (records == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (CollectRecordInfo record : records) {
            text.append(text.length() == 0 ? "" : ",").append(record.getContent());
        }
        return text.toString();
    }

    @Test
    public void theSignedInAccountsDetailsAreCollectedAndKept() {
        // as UserBusiness hands them on after sign-in: bound phone, bound e-mail (none), ssoid
        PersonalInfoCollector.updateUserInfo("13800001111", "", "ssoid-1");
        PersonalInfoCollector.setConsentState("alice");
        PersonalInfoCollector.setConsentState("alice2");

        assertEquals("13800001111", contents(CollectInfoType.PHONE));
        assertNull(contents(CollectInfoType.EMAIL));
        assertEquals("ssoid-1", contents(CollectInfoType.HEYTAP_ACCOUNT));
        assertEquals("alice2,alice", contents(CollectInfoType.USERNAME));

        PersonalInfoCollectManager.clearRecords(CollectInfoType.USERNAME);
        assertNull(contents(CollectInfoType.USERNAME));
    }

    @Test
    public void recordsOutsideTheChosenTimeRangeAreLeftOut() {
        CollectRecordInfo today = new CollectRecordInfo("today");
        CollectRecordInfo tenDaysAgo = new CollectRecordInfo("ten days ago");
        tenDaysAgo.setRecordTime(System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000);
        CollectRecordInfo twoMonthsAgo = new CollectRecordInfo("two months ago");
        twoMonthsAgo.setRecordTime(System.currentTimeMillis() - 60L * 24 * 60 * 60 * 1000);
        ArrayList<CollectRecordInfo> records = new ArrayList<>(Arrays.asList(today, tenDaysAgo, twoMonthsAgo));

        assertEquals(Arrays.asList(today), PersonalInfoCollectManager.filterRecordsByRange(0, records));
        assertEquals(Arrays.asList(today, tenDaysAgo), PersonalInfoCollectManager.filterRecordsByRange(1, records));
        assertEquals(records, PersonalInfoCollectManager.filterRecordsByRange(2, records));

        assertEquals(0, PersonalInfoCollectManager.getTimeRange());
        PersonalInfoCollectManager.setTimeRange(3);
        assertEquals(3, PersonalInfoCollectManager.getTimeRange());
    }

    @Test
    public void theListHasEachKindOnceWithItsOwnTexts() {
        BaseApp app = BaseApp.getSharedBaseApp();
        assertEquals(CollectInfoType.values().length, PersonalInfoCollectManager.getAllTypes().size());
        assertEquals("Real name", app.getString(CollectInfoType.REAL_NAME.getDescId()));
        assertEquals("Personal information", app.getString(CollectInfoType.REAL_NAME.getGroupTitleResId()));
        assertEquals("When we collect: app use record", app.getString(CollectInfoType.APP_USE_RECORD.getScene()));
        assertEquals("Why we collect: search record", app.getString(CollectInfoType.SEARCH_RECORD.getPurpose()));
    }
}
