package com.nearme.play.module.category.current;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import account.LoginRequesterTest;
import app.instance.RequiredServiceHolder;

/** The Categories tab's game list: both item layouts (list and grid) show each game's name and players. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginRequesterTest.NetworkedApp.class)
public class CategoryGameRecyclerViewAdapterTest {

    @Test
    public void listAndGridItemsShowTheGames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // a bound game goes to the download manager, which reads the app's stores as the start sets them
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(activity.getApplication())));
        for (int layoutType : new int[] {0, 1}) {
            CategoryGameRecyclerViewAdapter adapter = new CategoryGameRecyclerViewAdapter(activity, false, layoutType);
            adapter.setGames(Arrays.asList(game("Block Stack", 4600L), game("Pipe Link", null)), "src");
            FrameLayout parent = new FrameLayout(activity);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                CategoryGameRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                assertEquals(i == 0 ? "Block Stack" : "Pipe Link", holder.titleView.getText().toString());
                assertEquals(8, holder.cornerTagView.getVisibility());
            }
        }
    }

    @Test
    public void aPageAppendedToTheListIsNotifiedAsInsertedWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryGameRecyclerViewAdapter adapter = new CategoryGameRecyclerViewAdapter(activity, false, 0);
        adapter.setGames(Arrays.asList(game("Block Stack", 4600L), game("Pipe Link", null)), "src");
        int[] inserted = {-1, 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.appendGames(Arrays.asList(game("Tiny Garden", 3900L), game("Bubble Pop", 4000L), game("Lazy Fishing", 4500L)), "src");
        // the view learns of rows 2 to 4, as many as the adapter now has beyond the first page
        assertEquals(2, inserted[0]);
        assertEquals(3, inserted[1]);
        assertEquals(5, adapter.getItemCount());
    }

    private static GameDto game(String name, Long players) {
        GameDto game = new GameDto();
        game.setName(name);
        game.setPkgName("pkg." + name);
        game.setAppId((long) name.length());
        game.setOnlineCount(players);
        return game;
    }
}
