/*
 * Shows one category tag's games as a paged list. onCreate makes a NewCategoryManager that
 * observes this fragment's lifecycle; onViewReady reads the tag ids from the arguments and calls
 * initListView, which builds paging from page 0 and asks for the first page. Every page, first or
 * later, goes through loadCategoryPage to fetchTagGameList. On success, each card is flattened to
 * one game, and the adapter's rows are either replaced or extended; errors are handled differently
 * depending on whether the first page failed. hasLoaded, set by those callbacks, gates the scroll
 * listener's shadow toggle.
 */
package com.nearme.play.module.category.change.fragmen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.module.category.change.manager.NewCategoryManager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import java.util.ArrayList;
import java.util.List;

import gamecard.GameCardAdapter;
import logger.Logger2;

/**
 * Fragment that shows the paged game list of one category tag.
 */

public class CategoryContentFragment extends BaseQgFragment {

    private RecyclerListSwitchView listView;
    private View loadingView;
    private PagingHelper pagingHelper;
    private GameCardAdapter adapter;

    private LoadErrorViewHelper loadErrorViewHelper;

    private FrameLayout errorContainer;

    private View shadowView;
    private NewCategoryManager categoryManager;

    private String tagId;
    private String secondTagId;

    /**
     * True after any non-null page arrives and false after a first-page failure; until it is true,
     * the scroll listener leaves the shadow as it is.
     */
    private Boolean hasLoaded = false;

    public CategoryContentFragment() {
        TraceWeaver.i(116159);
        TraceWeaver.o(116159);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        TraceWeaver.i(116167);
        View view = inflater.inflate(2131493330, container, false);
        TraceWeaver.o(116167);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(116164);
        super.onCreate(savedInstanceState);
        // Made here rather than in onViewReady, so it exists and observes the lifecycle before the
        // first request is sent.
        categoryManager = new NewCategoryManager();
        getLifecycle().addObserver(categoryManager);
        TraceWeaver.o(116164);
    }

    @Override
    protected void onViewReady(View rootView) {
        TraceWeaver.i(116171);
        listView = rootView.findViewById(2131297232);
        shadowView = rootView.findViewById(2131297230);
        loadingView = rootView.findViewById(2131297231);
        errorContainer = rootView.findViewById(2131296714);
        View contentView = findView(2131296799);
        // The retry click checks for a context and a network before asking again, so tapping it
        // while offline leaves the current status shown.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(), new View.OnClickListener() {
            {
                TraceWeaver.i(116135);
                TraceWeaver.o(116135);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(116138);
                if (getContext() != null && NetworkStateManager.isNetworkAvailable(getContext())) {
                    requestData();
                }
                TraceWeaver.o(116138);
            }
        });
        // Expects the "tagId" and "secondTagId" string arguments; both are sent unchanged with
        // every page request.
        Bundle bundle = getArguments();

        tagId = bundle.getString("tagId");
        secondTagId = bundle.getString("secondTagId");
        Logger2.log("TAG","asyncInit mSecondTagId : " + secondTagId + "  mThreadTagID : " + tagId);

        initListView();
        TraceWeaver.o(116171);
    }


    private void initListView() {
        TraceWeaver.i(116181);
        // Inflated without a parent and added as the first list row, so it occupies position 0 and
        // is the row the scroll listener measures at the top.
        View header = LayoutInflater.from(getContext()).inflate(2131493052, null);
        listView.addHeaderView(header);

        // Paging starts at page 0, offset 0; later pages come in through pagingCallback.onLoadMore.
        pagingHelper = new PagingHelper.Builder(listView, pagingCallback)
                .startPage(0)
                .build();
        // Sends the first request using the page and size paging starts with, which is page 0
        // here.
        requestData();
        adapter = new GameCardAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                TraceWeaver.i(116143);
                TraceWeaver.o(116143);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TraceWeaver.i(116145);
                TraceWeaver.o(116145);
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(116149);
                TraceWeaver.o(116149);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                TraceWeaver.i(116152);
                TraceWeaver.o(116152);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(116157);
                // This acts only while the first row is visible. The shadow hides when that row's
                // top sits at 0 and shows once it has scrolled up; for example, a header whose top
                // is -10 shows it. When the first row is off screen, the shadow keeps its last
                // state.
                if (firstVisibleItem == 0 && hasLoaded) {
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        shadowView.setVisibility(View.GONE);
                    } else {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
                TraceWeaver.o(116157);
            }
        });
        TraceWeaver.o(116181);
    }

    private void requestData() {
        TraceWeaver.i(116187);
        // With a network, the request is sent and the helper switches to its loading state;
        // without one, nothing is requested and the no-internet state shows instead.
        if (NetworkStateManager.isNetworkAvailable(getContext())) {
            loadCategoryPage(pagingHelper.getPage(), pagingHelper.getPageSize());
            loadErrorViewHelper.showLoading();
        } else {
            loadErrorViewHelper.showNoInternet();
        }
        TraceWeaver.o(116187);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(116190);
        super.onDestroy();
        if (listView != null) {
            listView = null;
        }
        TraceWeaver.o(116190);
    }

    /**
     * Paging calls onLoadMore for each later page; it reuses loadCategoryPage, so later pages get
     * the same success and error handling as the first.
     */
    private final PagingListener pagingCallback = new PagingListener() {
        {
            TraceWeaver.i(116151);
            TraceWeaver.o(116151);
        }

        @Override
        public void onLoadMore(int pageNumber, int pageSize, boolean hasMore) {
            TraceWeaver.i(116155);
            loadCategoryPage(pageNumber, pageSize);
            TraceWeaver.o(116155);
        }
    };

    /**
     * Depends on secondTagId and tagId from onViewReady and on pagingHelper, which the callbacks
     * query to tell a first page from a later one.
     */
    protected void loadCategoryPage(int pageNumber, int pageSize) {
        TraceWeaver.i(116188);
        categoryManager.fetchTagGameList(secondTagId, tagId, pageNumber, pageSize, new NewCategoryManager.TagGameListCallback() {
            {
                TraceWeaver.i(116147);
                TraceWeaver.o(116147);
            }

            @Override
            public void onSuccess(PageDto desktopCategoryPageDto) {
                TraceWeaver.i(116148);
                // A null page on the first load hides the list and the loading view and shows
                // errorContainer; on a later load, the rows already shown stay. In both cases
                // onLoadFinished is called.
                if (desktopCategoryPageDto != null) {
                    List<GameDto> gameDtoList = new ArrayList<>();
                    gameDtoList.clear();
                    // Every card is cast to GameCardDto, so the page is expected to hold only that
                    // card type.
                    List<?> gameCardDtos = desktopCategoryPageDto.getCardDtos();

                    // Each card supplies just its first game, and a card with an empty or missing
                    // games list is skipped. Three cards give three flat entries.
                    for (int i = 0; i < gameCardDtos.size(); i++) {
                        List<GameDto> gameDtos = ((GameCardDto) gameCardDtos.get(i)).getGames();
                        if (gameDtos == null || gameDtos.isEmpty()) {
                            continue;
                        }
                        // Only these thirteen fields are copied into a new GameDto; any other
                        // field of the source game keeps the new object's default.
                        GameDto gameDto = new GameDto();
                        gameDto.setName(gameDtos.get(0).getName());
                        gameDto.setPkgName(gameDtos.get(0).getPkgName());
                        gameDto.setUrl(gameDtos.get(0).getUrl());
                        gameDto.setSquareBgPicUrl(gameDtos.get(0).getSquareBgPicUrl());
                        gameDto.setSummary(gameDtos.get(0).getSummary());
                        gameDto.setIconUrl(gameDtos.get(0).getIconUrl());
                        gameDto.setAppId(gameDtos.get(0).getAppId());
                        gameDto.setvId(gameDtos.get(0).getvId());
                        gameDto.setSrcKey(gameDtos.get(0).getSrcKey());
                        gameDto.setOdsId(gameDtos.get(0).getOdsId());
                        gameDto.setCornerMarkerDtoList(gameDtos.get(0).getCornerMarkerDtoList());
                        gameDto.setOnlineCount(gameDtos.get(0).getOnlineCount());
                        gameDto.setResourceType(gameDtos.get(0).getResourceType());
                        gameDtoList.add(gameDto);

                    }
                    hasLoaded = true;
                    loadErrorViewHelper.clearStatus();
                    pagingHelper.onLoadSuccess();
                    loadingView.setVisibility(View.GONE);
                    // isFirstPage picks between replacing the adapter's rows and appending to
                    // them, so the first page resets the list and later pages extend it.
                    if (pagingHelper.isFirstPage()) {
                        adapter.setGames(gameDtoList);
                    } else {
                        adapter.appendGames(gameDtoList);
                    }
                    // A page flagged as the end calls onLoadFinished after its rows have been
                    // handed to the adapter.
                    if (desktopCategoryPageDto.getEnd()) {
                        pagingHelper.onLoadFinished();
                    }
                } else {
                    if (pagingHelper.isFirstPage()) {
                        hasLoaded = false;
                        loadErrorViewHelper.clearStatus();
                        errorContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                    pagingHelper.onLoadFinished();
                }
                TraceWeaver.o(116148);
            }

            @Override
            public void onError() {
                TraceWeaver.i(116158);
                // A failed first page shows the request error, whose retry asks again; a failed
                // later page keeps the rows shown and tells paging, which can ask for it again.
                if (pagingHelper.isFirstPage()) {
                    hasLoaded = false;
                    loadingView.setVisibility(View.GONE);
                    loadErrorViewHelper.showRequestError();
                } else {
                    pagingHelper.onLoadFailed();
                }
                TraceWeaver.o(116158);
            }
        });

        TraceWeaver.o(116188);
    }


}
