package com.oplus.play.feature.im.internel.friends.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import data.friend.ApplyInfo;

/** The friend requests list: a row of a closed account is muted, and the next request in that row is not. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendAdapterTest {

    private static ApplyInfo request(String nick, int accountState) {
        ApplyInfo info = new ApplyInfo();
        info.nick = nick;
        info.userAccountState = accountState;
        return info;
    }

    @Test
    public void aRequestShownInTheRowOfAClosedAccountsRequestTakesTheNormalNameColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewFriendAdapter adapter = new NewFriendAdapter(activity, null);
        adapter.setNewFriends(new ArrayList<>(Arrays.asList(request("Ann", 1), request("Bob", 0))), false);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        ColorStateList normal = ((FriendListViewHolder) holder).userInfoView.getTvName().getTextColors();

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(normal, ((FriendListViewHolder) holder).userInfoView.getTvName().getTextColors());
    }
}
