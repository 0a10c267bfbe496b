/*
 * Shows the games that belong to one coin voucher, under a header built from intent extras that
 * describe the balance, text, expiry and details. initView reads the extras, fills the header and
 * adds a scroll listener. initPresenter creates a result callback and a presenter whose page
 * loader calls loadPage. loadPage sends the request, and its listener appends each loaded page to
 * gameList and stores the request id. The success callback hands the data to the presenter and
 * sends a first exposure report. Both exposure paths share reportedGames, so each game is reported
 * once. Clicking a game makes onPause finish the activity.
 */
package com.nearme.play.module.myproperty.kecoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.module.components.widget.FixedExpandableTextView;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;

import background.CardBackgroundDrawable;

import card.list.CardListController;

import color.ColorUtil;

import display.DisplayUtil;

import expand.ExpandListener;

import exposure.ExposureItem;
import exposure.ExposureUtil;

import gamelist.GameListListener;
import gamelist.KeCoinGameListPresenter;
import gamelist.KeCoinRequest;
import gamelist.KeCoinStat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.LogUtil;

import page.PageData;
import page.PageLoadListener;

import pagestat.StatPageInfo;

import util.ActivityStateUtil;
import util.RuleUrlConfig;

public class KeDraleRelGameListActivity extends BaseCardListActivity {
    /**
     * Weak handle given to the request, so a pending request does not keep the callback alive on
     * its own.
     */
    private WeakReference<FutureCallback<PageData>> callbackRef;
    /**
     * Strong reference that keeps the weakly referenced callback reachable until onDestroy drops
     * it.
     */
    private FutureCallback<PageData> callback;
    private long listId;
    private String vouId;
    /**
     * The presenter's load listener for the latest request, passed back through
     * presenter.onDataLoaded when data arrives.
     */
    private PageLoadListener pendingRequest;
    private int scrollState;
    /**
     * Cleared by a game click, so the next onPause closes this screen.
     */
    private boolean stayOnPage = true;
    /**
     * Every loaded game in load order, across all pages; exposure indices read from it.
     */
    private final List<GameDto> gameList = new ArrayList<>();
    /**
     * Games already sent in an exposure report, shared by the first-load report and the scroll
     * report.
     */
    private final Set<GameDto> reportedGames = new HashSet<>();
    private String preModuleId;
    private String lastRequestId;
    private String prePageId;
    /**
     * Set to false only after the first exposure report is actually sent.
     */
    private boolean needsFirstReport = true;
    private View headerView;

    /**
     * Passed to the request as a notice handler, so headerView must already be inflated by
     * initView.
     */
    private void showNotice(String text) {
        TextView notice = headerView.findViewById(2131297358);
        notice.setVisibility(View.VISIBLE);
        notice.setText(text);
    }

    private void loadPage(int pageNo, int pageSize, PageLoadListener coinCallback) {
        // A page request may be triggered while the activity is finishing, or after onDestroy has
        // nulled the presenter; both cases send nothing.
        if (!ActivityStateUtil.isAlive(getContext())) {
            return;
        }
        if (this.presenter == null) {
            return;
        }
        LogUtil.debug("qg_card_list", "开始请求可币游戏列表数据 listId =" + listId + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
        // Kept so onSuccess can give the presenter the listener that belongs to this page.
        this.pendingRequest = coinCallback;
        KeCoinRequest.requestGameList(listId, pageNo, pageSize, callbackRef, this.presenter.getRequestParams(), this::showNotice, new GameListListener() {
            @Override
            public void onGamesLoaded(List<GameDto> list, String requestId) {
                // Appends rather than replaces, so gameList grows with each page and the exposure
                // indices keep matching earlier pages.
                gameList.addAll(list);
                lastRequestId = requestId;
            }

            @Override
            public void onGameClick(int pos, com.nearme.play.model.data.GameDto game, String coinStatus) {

            }
        });
    }

    /**
     * The view argument is ignored; the method only exists to fit the click-listener lambda.
     */
    private static void toggleExpand(FixedExpandableTextView self, View view) {
        self.toggleExpand();
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        Intent intent = getIntent();
        // Fills the base class's page fields from the launching intent; type defaults to 0 when
        // the extra is missing.
        pageId = intent.getStringExtra("id");
        pageName = intent.getStringExtra("name");
        pageType = intent.getIntExtra("type", 0);
        StatPageInfo statPageInfo = new StatPageInfo("50", "5038");
        statPageInfo.setPreModuleId(intent.getStringExtra("pre_module_id"));
        statPageInfo.setPrePageId(intent.getStringExtra("pre_page_id"));
        return statPageInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("KeDraleRel", "onDestroy");
        // Destroying and nulling the presenter makes late loadPage calls and callback results skip
        // their presenter work.
        CardListController presenter = this.presenter;
        if (presenter != null) {
            presenter.destroy();
            this.presenter = null;
        }
        WeakReference<FutureCallback<PageData>> ref = callbackRef;
        // Clearing the weak reference and dropping the strong callback lets the callback be
        // collected even if a request is still outstanding.
        if (ref != null) {
            ref.clear();
            callbackRef = null;
            callback = null;
        }
        pendingRequest = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishes only after a game click, so leaving for a game closes this list, while other
        // pauses keep it.
        if (!stayOnPage) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSafeCreate(Bundle bundle) {
        super.onSafeCreate(bundle);
    }

    private void applyCoverStyle(RelativeLayout container, ImageView cover) {
        ViewGroup.LayoutParams clp = container.getLayoutParams();
        // Container and cover both get a fixed 104dp height, converted to pixels for the current
        // display.
        clp.height = DisplayUtil.dpToPx(getResources(), 104.0f);
        container.setLayoutParams(clp);
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        lp.height = DisplayUtil.dpToPx(getResources(), 104.0f);
        cover.setLayoutParams(lp);
        ViewCompat.setBackground(cover, new CardBackgroundDrawable(this));
    }

    /**
     * Shrinks the font by text length: empty or under 8 characters gives 12sp, exactly 8 gives
     * 11sp, and more than 8 gives 10sp, so a 10-character text is shown at 10sp.
     */
    private void adjustTextSize(TextView view) {
        String value = view.getText().toString();
        if (TextUtils.isEmpty(value)) {
            view.setTextSize(12.0f);
            return;
        }
        if (value.length() == 8) {
            view.setTextSize(11.0f);
        } else if (value.length() > 8) {
            view.setTextSize(10.0f);
        } else {
            view.setTextSize(12.0f);
        }
    }

    @Override
    protected void initPresenter() {
        // Pages arrive here through the weak reference held by each request.
        callback = new FutureCallback<PageData>() {
            @Override
            public void onSuccess(@NonNull PageData data) {
                // Results can arrive after the activity has died, and then they are dropped.
                if (!ActivityStateUtil.isAlive(getContext())) {
                    return;
                }
                if (presenter != null) {
                    presenter.onDataLoaded(data, pendingRequest);
                }
                LogUtil.debug("qg_card_list", "返回可币游戏列表数据 listId =" + listId + ", gameList=" + data.getGameList());
                LogUtil.debug("qg_card_list", "返回可币游戏列表数据 listId =" + listId + ", isEnd=" + data.isEnd());

                // Report exposure of the first visible games once
                if (needsFirstReport) {
                    // Covers at most the first 7 loaded games: with 20 games it checks indices 0
                    // to 6, with 4 games indices 0 to 3.
                    int count = Math.min(gameList.size(), 7);
                    List<ExposureItem> items = new ArrayList<>();
                    List<GameDto> batch = new ArrayList<>();
                    for (int i = 0; i <= count - 1; i++) {
                        final GameDto game = gameList.get(i);
                        // Skips games the scroll listener has already reported.
                        if (!reportedGames.contains(game)) {
                            batch.add(game);
                            reportedGames.add(game);
                        }
                    }
                    // If every candidate was already reported, nothing is sent and
                    // needsFirstReport stays true, so the next successful page tries again.
                    if (batch.isEmpty()) {
                        return;
                    }

                    for (GameDto g : batch) {
                        ExposureItem entry = new ExposureItem();
                        entry.setPkgName(g.getPkgName());
                        entry.setVId(String.valueOf(g.getvId()));
                        entry.setAppId(String.valueOf(g.getAppId()));
                        entry.setOdsId(g.getOdsId());
                        // Every item in the batch is tagged with the most recent request id, even
                        // if the game came from an earlier page.
                        entry.setRequestId(lastRequestId);
                        items.add(entry);
                    }
                    String json = ExposureUtil.toJson(items);
                    KeCoinStat.reportExposure(json, preModuleId, prePageId);
                    needsFirstReport = false;
                }
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                if (!ActivityStateUtil.isAlive(getContext())) {
                    return;
                }
                // On failure the load view shows its error state and the list is made visible.
                if (presenter != null) {
                    presenter.getLoadView().showError();
                    recyclerView.setVisibility(View.VISIBLE);
                }
                LogUtil.error("qg_card_list", "fetch coin ticket  game list onFailure " + throwable.getMessage());
            }
        };
        callbackRef = new WeakReference<>(callback);
        // The presenter loads pages through loadPage, with twice the configured page size: a
        // configured size of 10 gives 20.
        presenter = new KeCoinGameListPresenter(getContext(), recyclerView, loadingView, footerView, (pageNo, pageSize, coinCallback) -> this.loadPage(pageNo, pageSize, coinCallback), RuleUrlConfig.getPageSize() * 2, new GameListListener() {
            @Override
            public void onGamesLoaded(List<GameDto> list, String requestId) {}

            @Override
            public void onGameClick(int cardPos, com.nearme.play.model.data.GameDto game, String coinStatus) {
                // Set before any reporting, so the pause caused by opening the game finishes this
                // activity.
                stayOnPage = false;
                // An empty status reports flag 1 and status "1000" reports flag 0; any other
                // status is not reported. The position sent is cardPos minus 2, so card 5 is
                // reported as "3".
                if ("".equals(coinStatus)) {
                    KeCoinStat.reportClick(String.valueOf(cardPos - 2), lastRequestId, game.getTraceId(), String.valueOf(game.getGameInfo().getAppid()), String.valueOf(game.getGameInfo().getVid()), listId, 1, game.getGameInfo().getPkgName(), preModuleId, prePageId);
                } else if ("1000".equals(coinStatus)) {
                    KeCoinStat.reportClick(String.valueOf(cardPos - 2), lastRequestId, game.getTraceId(), String.valueOf(game.getGameInfo().getAppid()), String.valueOf(game.getGameInfo().getVid()), listId, 0, game.getGameInfo().getPkgName(), preModuleId, prePageId);
                }

            }
        });
        // Casts the adapter to QgCardAdapter, so an adapter of that type must already be set;
        // headerView must also be inflated by this point.
        presenter.bindActivity(this);
        ((QgCardAdapter) recyclerView.getAdapter()).setHeaderView(headerView);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // listId falls back to 0 when the extra is missing, and that value is then used in every
        // page request.
        listId = intent.getLongExtra("configId", 0);
        vouId = intent.getStringExtra("vouId");
        preModuleId = intent.getStringExtra("pre_module_id");
        prePageId = intent.getStringExtra("pre_page_id");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the adapter attaches it as the list header.
        headerView = inflater.inflate(2131493461, null, false);
        TextView title = headerView.findViewById(2131296849);
        TextView desc2 = headerView.findViewById(2131296851);
        TextView count = headerView.findViewById(2131296862);
        TextView expire = headerView.findViewById(2131296891);
        LinearLayout unlockRecipe = headerView.findViewById(2131296846);
        View unlock = headerView.findViewById(2131296843);
        // The unlock view is always hidden here.
        unlock.setVisibility(View.GONE);

        TextView name = headerView.findViewById(2131296852);
        name.setText(intent.getStringExtra("keCoinTitle"));

        TextView unit = headerView.findViewById(2131296865);
        unit.setText(intent.getStringExtra("keCoinUnit"));

        String coinCount = intent.getStringExtra("keCoinCount");
        count.setText(coinCount);

        // Longer balances get smaller fonts: 5 characters 22sp, 6 19sp, 7 16sp, 8 14sp, anything
        // else 24sp, so "123456" shows at 19sp. A null or empty count keeps the layout size.
        if (!TextUtils.isEmpty(coinCount)) {
            int length = coinCount.length();
            if (length == 5) {
                count.setTextSize(22.0f);
            } else if (length == 6) {
                count.setTextSize(19.0f);
            } else if (length == 7) {
                count.setTextSize(16.0f);
            } else if (length == 8) {
                count.setTextSize(14.0f);
            } else {
                count.setTextSize(24.0f);
            }
        }

        title.setText(intent.getStringExtra("keCoinDesc1"));
        // The second description is hidden when its extra is null or empty.
        if (intent.getStringExtra("keCoinDesc2") == null || intent.getStringExtra("keCoinDesc2").length() == 0) {
            desc2.setVisibility(View.GONE);
        } else {
            desc2.setVisibility(View.VISIBLE);
            desc2.setText(intent.getStringExtra("keCoinDesc2"));
        }

        boolean isLow = intent.getBooleanExtra("keCoinInsufficientTime", false);
        // The expiry line is only forced visible, in a warning color, when time is short; its text
        // is set either way.
        if (isLow) {
            expire.setTextColor(ColorUtil.parseColor(getContext().getString(2131103096)));
            expire.setVisibility(View.VISIBLE);
        }

        expire.setText(intent.getStringExtra("keCoinExpireTime"));
        this.setTitle(getResources().getString(2131821555));

        // Report exposure of newly visible games when scrolling stops
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                // Only the idle state triggers a report, so one report is sent per scroll gesture
                // rather than per frame.
                scrollState = state;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing to do once every loaded game has been reported.
                    if (gameList.size() == reportedGames.size()) {
                        return;
                    }
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = manager.findFirstVisibleItemPosition();
                    // The last three visible positions are excluded from the range: first 2 and
                    // last visible 9 give indices 2 to 6.
                    int last = manager.findLastVisibleItemPosition() - 3;
                    // If the range goes past the loaded games, the whole pass is skipped: with 5
                    // games and last 6 it returns.
                    if (last > gameList.size() - 1) {
                        return;
                    }
                    List<ExposureItem> items = new ArrayList<>();
                    List<GameDto> batch = new ArrayList<>();

                    for (int i = first; i <= last; i++) {
                        final GameDto game = gameList.get(i);
                        if (!reportedGames.contains(game)) {
                            batch.add(game);
                            reportedGames.add(game);
                        }
                    }
                    if (batch.isEmpty()) {
                        return;
                    }

                    for (GameDto g : batch) {
                        ExposureItem entry = new ExposureItem();
                        entry.setPkgName(g.getPkgName());
                        entry.setVId(String.valueOf(g.getvId()));
                        entry.setAppId(String.valueOf(g.getAppId()));
                        entry.setOdsId(g.getOdsId());
                        entry.setRequestId(lastRequestId);
                        items.add(entry);
                    }
                    // Same payload as the first-load report, but this path never changes
                    // needsFirstReport.
                    String json = ExposureUtil.toJson(items);
                    KeCoinStat.reportExposure(json, preModuleId, prePageId);
                }
            }
        });

        String detail = intent.getStringExtra("keCoinDetail");
        FixedExpandableTextView expandable = headerView.findViewById(2131296827);
        FrameLayout expandButton = headerView.findViewById(2131297711);
        ImageView cover = headerView.findViewById(2131297712);
        RelativeLayout coverContainer = headerView.findViewById(2131297713);
        TextView source = headerView.findViewById(2131296835);
        TextView leftInfo = headerView.findViewById(2131296831);

        // With detail text, the expandable text replaces the source and remaining-info lines;
        // without it, those lines show when their extras are non-empty.
        if (!TextUtils.isEmpty(detail)) {
            expandable.setVisibility(View.VISIBLE);
            leftInfo.setVisibility(View.GONE);
            source.setVisibility(View.GONE);
            expandable.bindText(detail, 1, false, new ExpandListener() {
                // Gives the cover and the expand button the container's measured height, so all
                // three stay the same height.
                private void matchContainerHeight(ImageView image, RelativeLayout container, FrameLayout button) {
                    ViewGroup.LayoutParams lp = image.getLayoutParams();
                    lp.height = container.getMeasuredHeight();
                    image.setLayoutParams(lp);
                    CardBackgroundDrawable background = new CardBackgroundDrawable(getContext());
                    ViewCompat.setBackground(image, background);
                    ViewGroup.LayoutParams btnLp = button.getLayoutParams();
                    btnLp.height = container.getMeasuredHeight();
                    button.setLayoutParams(btnLp);
                }

                @Override
                public void onExpand() {
                    // Posted so the container is measured after the expanded text has been laid
                    // out.
                    cover.post(() -> matchContainerHeight(cover, coverContainer, expandButton));
                }

                @Override
                public void onCollapse() {
                }
            });
            // The button toggles the detail text between its expanded and collapsed states.
            expandButton.setOnClickListener(v -> toggleExpand(expandable, v));
        } else {
            expandable.setVisibility(View.GONE);
            String sourceText = intent.getStringExtra("keCoinSource");
            String leftText = intent.getStringExtra("keCoinLeft");
            if (TextUtils.isEmpty(sourceText)) {
                source.setVisibility(View.GONE);
            } else {
                source.setVisibility(View.VISIBLE);
                source.setText(sourceText);
            }
            if (TextUtils.isEmpty(leftText)) {
                leftInfo.setVisibility(View.GONE);
            } else {
                leftInfo.setVisibility(View.VISIBLE);
                leftInfo.setText(leftText);
            }
            // Posted, so the fixed 104dp style is applied after the current initView work
            // finishes.
            cover.post(() -> applyCoverStyle(coverContainer, cover));
            // Without detail text the expand button does nothing when clicked.
            expandButton.setOnClickListener(null);
        }
        // Run last so the sizes follow the texts just set; an empty description falls back to
        // 12sp.
        adjustTextSize(title);
        adjustTextSize(desc2);
    }
}
