/*
 * Shows a grid of games on a report card and reports which games are seen and clicked. bindGrid
 * must run before bindData: it finds the GridView and may set the initialized flag. bindData then
 * installs an adapter for a tagged game list and reports exposure on every scroll callback. A
 * tapped game is reported and its package name kept. resetState(true) then sends a card for that
 * game when OnlineChecker allows it.
 */
package app.card.view2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.content.ReportData;
import app.im.ImMessageSender;
import app.im.OnlineChecker;
import app.res3.ViewIds;
import app.stat2.TaggedValue;
import app.ui.adapter2.GameListAdapter;
import app.view.GameRepository;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

import im.stat.ImStatReporter;

import java.util.List;

public class GameGridCard extends BaseCard {
    private GridView gridView;
    /**
     * Tag of the list last passed to bindData, sent with each exposure report.
     */
    private String sourceId;

    /**
     * Guards onItemClick. resetState clears it again, so it blocks a click only while set through
     * setReported.
     */
    private boolean reported = false;
    private boolean pending = false;
    private boolean scrolled = false;
    private boolean initialized = false;
    private String pkgName;


    public GameGridCard(FragmentActivity act, ReportData data) {
        super(act, data);
        TraceWeaver.i(90171);
        TraceWeaver.o(90171);
    }

    @NonNull
    private GameListAdapter createAdapter(TaggedValue<List<GameInfo>> tagged) {
        TraceWeaver.i(90181);
        List<GameInfo> gameInfos = tagged.getValue();
        GameListAdapter adapter = new GameListAdapter(gameInfos);
        // The lambda carries the whole tagged value, so a click can report the list's tag along
        // with the game.
        adapter.setClickListener((v, p, game) -> onItemClick(tagged, v, p, game));
        TraceWeaver.o(90181);
        return adapter;
    }

    /**
     * Reports the games currently shown in the grid.
     */
    private void reportExposure() {
        TraceWeaver.i(90188);
        if (gridView != null && gridView.getAdapter() != null) {
            if (cardData != null) {
                // The cast holds because bindData installs a GameListAdapter. Nothing is reported
                // before bindData or without cardData.
                ImStatReporter.reportVisibleGames(gridView, (GameListAdapter) gridView.getAdapter(), sourceId);
            }
        }
        TraceWeaver.o(90188);
    }


    private void onItemClick(TaggedValue v, View view, int position, GameInfo game) {
        // Tracked even when the reported guard skips the rest.
        ClickTracker.trackClick(view);
        if (!reported) {
            ImStatReporter.setInviteFrom("2");
            reported = true;
            pkgName = game.getPkgName();
            if (cardData != null) {
                ImStatReporter.reportGameClick(game, v.getTag(), position, false, cardData.getSessionId());
            }
            // Sends the card for the package just stored and clears reported, so the next click is
            // handled as well.
            resetState(true);
        }
    }

    private void markInitialized() {
        TraceWeaver.i(90200);
        this.initialized = true;
        TraceWeaver.o(90200);

    }


    public void bindGrid(View view) {
        TraceWeaver.i(90175);
        gridView = view.findViewById(ViewIds.GAME_GRID);
        // Marked initialized only for successful report data while scrolled is false.
        if (cardData != null && cardData.getSuccess() && !scrolled) {
            markInitialized();
        }
        TraceWeaver.o(90175);

    }

    public void refreshExposure() {
        TraceWeaver.i(90194);
        reportExposure();
        TraceWeaver.o(90194);

    }

    public void setPkgName(String pkgName){
        TraceWeaver.i(90206);
        this.pkgName = pkgName;
        TraceWeaver.o(90206);
    }

    public void resetState(boolean toSendCard) {
        TraceWeaver.i(90195);
        reported = false;
        scrolled = false;
        pending = false;
        // The game is looked up by pkgName as last stored by a click or by setPkgName. With false,
        // only the three flags are cleared.
        if (toSendCard && OnlineChecker.checkReady(activity)) {
            GameRepository gameRepository = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class);
            GameInfo gameInfo = gameRepository.getGameInfo(pkgName);
            ImMessageSender.getInstance().sendGameCard(gameInfo);
        }
        TraceWeaver.o(90195);
    }


    public void setReported(boolean r) {
        TraceWeaver.i(90201);
        this.reported = r;
        TraceWeaver.o(90201);
    }

    public Boolean isReported() {
        TraceWeaver.i(90205);
        boolean rvt =  Boolean.valueOf(this.reported);
        TraceWeaver.o(90205);
        return  rvt;
    }

    public void bindData(TaggedValue<List<GameInfo>> tagged) {
        TraceWeaver.i(90177);
        sourceId = tagged.getTag();
        GameListAdapter adapter = createAdapter(tagged);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(90155);
                TraceWeaver.o(90155);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(90156);
                // Called repeatedly while the grid scrolls, so exposure is reported many times,
                // not once.
                reportExposure();
                TraceWeaver.o(90156);

            }
        });

        TraceWeaver.o(90177);
    }

}
