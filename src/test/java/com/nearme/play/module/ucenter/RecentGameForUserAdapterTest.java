package com.nearme.play.module.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.databinding.UserRecentlyPlayItemBindingImpl;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.stat2.StatAgentTest;
import carditem.FriendApply;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentGameForUserAdapterTest {

    @Test
    public void aRowShowsTheGamesNameAndIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        GameInfo info = new GameInfo();
        info.setPkgName("com.example.game");
        info.setDisplayName("Snake");
        RecentGameForUserAdapter adapter = new RecentGameForUserAdapter((v, gameInfo) -> { });
        adapter.setItems(Collections.singletonList(new FriendApply(info, 1)));

        // the row's binding as onCreateViewHolder makes it (DataBindingUtil finds it through the app's
        // root binding mapper, which is still pending)
        UserRecentlyPlayItemBindingImpl binding = new UserRecentlyPlayItemBindingImpl(null,
                LayoutInflater.from(activity).inflate(R.layout.user_recently_play_item, list, false));
        BaseViewHolder holder = adapter.new RecentGameViewHolder(binding, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Snake", binding.gameName.getText().toString());
        // both icons show the placeholder until the game's icon is loaded
        assertNotNull(((ImageView) holder.getView(R.id.game_icon)).getDrawable());
        assertNotNull(((ImageView) holder.getView(R.id.game_text_cover_img)).getDrawable());
    }

    @Test
    public void aRecentGameWhoseGameIsMissingIsLeftOutOfTheExposure() {
        RecentGameForUserAdapter adapter = new RecentGameForUserAdapter((v, gameInfo) -> { });
        adapter.setItems(Collections.singletonList(new FriendApply(null, 0)));

        // the exposure tracker asks for each row on screen
        assertNull(adapter.getItemAt(0));
    }
}
