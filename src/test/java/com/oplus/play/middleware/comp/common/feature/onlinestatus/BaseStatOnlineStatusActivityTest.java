package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nearme.play.uiwidget.QgListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.storage.GameStorage;
import pagestat.PageStatInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseStatOnlineStatusActivityTest {

    /** A screen whose list shows the given rows. */
    public static class Screen extends BaseStatOnlineStatusActivity {
        QgListView list;

        @Override
        protected QgListView getListView() {
            return list;
        }

        @Override
        public void onUsersOnlineStatusChange(List<UserOnlineStatus> statuses) {
        }

        @Override
        protected void initContent(android.os.Bundle savedInstanceState) {
        }

        @Override
        public PageStatInfo getTracker() {
            return null;
        }
    }

    private static QgListView listOf(View... rows) {
        QgListView list = new QgListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.length;
            }

            @Override
            public Object getItem(int position) {
                return rows[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows[position];
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        return list;
    }

    private static View row(Object uidList, Object uid) {
        View row = new View(RuntimeEnvironment.getApplication());
        row.setMinimumHeight(50);
        row.setTag(GameStorage.IntConstants.first, uidList);
        row.setTag(GameStorage.IntConstants.second, uid);
        return row;
    }

    @Test
    public void theVisibleRowsGiveTheirUsersAListOfUsersWinningOverASingleOne() {
        Screen screen = new Screen();
        screen.list = listOf(row(List.of("a", "b"), "x"), row(null, "c"), row(null, null));

        assertEquals(Set.of("a", "b", "c"), screen.computeSubscribeUids());

        screen.list = listOf(row(null, null));
        assertNull(screen.computeSubscribeUids());
    }

    @Test
    public void aScrolledListGivesTheUsersOfTheRowsItShows() {
        View[] rows = new View[60];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row(null, "u" + i);
        }
        Screen screen = new Screen();
        screen.list = listOf(rows);
        screen.list.setSelection(30);
        screen.list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.list.layout(0, 0, 500, 1000);

        Set<String> shown = new HashSet<>();
        for (int i = screen.list.getFirstVisiblePosition(); i <= screen.list.getLastVisiblePosition(); i++) {
            shown.add("u" + i);
        }
        assertEquals(30, screen.list.getFirstVisiblePosition());
        assertEquals(shown, screen.computeSubscribeUids());
    }
}
