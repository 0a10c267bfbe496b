/*
 * Loads game information pages for one app into a list view, with paging and a footer. init must
 * run first: it stores the list, adapter, error view helper, app id and type, and adds the footer
 * that requestActivities and the callbacks use. requestActivities fetches page 0 on refresh, or
 * otherwise the stored next page, ten items at a time. handleResponse fills the adapter and
 * advances the page, while showLoadFailed picks a full-screen error or a footer message. The
 * loading flag is set at each request and cleared when a response or failure is handled, and a
 * footer click fetches only while it is clear.
 */
package app.gameactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.info.GameInformationPageRsp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

import app.account.LoginHelper;
import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;

public class GameActivitiesHelper {
    private ListView listView;
    private GameActivitiesAdapter adapter;
    /**
     * Next page number to ask for; it starts at 0 and is advanced only by a non-empty response.
     */
    private int pageIndex;
    private String appId;
    private LoadErrorViewHelper errorViewHelper;
    private QgFooterLoadingView footerView;
    /**
     * Guards footer clicks against overlapping requests; requestActivities itself does not check
     * it.
     */
    private boolean loading = false;
    private long type;

    public GameActivitiesHelper() {
        TraceWeaver.i(121424);
        TraceWeaver.o(121424);
    }

    private void addFooterView() {
        TraceWeaver.i(121434);
        View footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.view_footer_item, listView, false);
        footerView = footer.findViewById(R.id.footer);
        ((FrameLayout.LayoutParams)footerView.getLayoutParams()).bottomMargin = ScreenUtils.resourcesDpToPx(listView.getContext().getResources(), 50.0F);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(this::onFooterClick);
        // A list that already has a footer keeps it, and the newly inflated one is not added.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
        }
        TraceWeaver.o(121434);
    }

    private void onFooterClick(View v) {
        if (loading) return;
        requestActivities(false);
    }

    public void init(ListView listView, GameActivitiesAdapter adapter, LoadErrorViewHelper errorViewHelper, String appId, long type) {
        TraceWeaver.i(121430);
        this.listView = listView;
        this.adapter = adapter;
        this.errorViewHelper = errorViewHelper;
        this.appId = appId;
        pageIndex = 0;
        this.type = type;
        addFooterView();
        TraceWeaver.o(121430);
    }

    public void requestActivities(boolean isRefresh) {
        TraceWeaver.i(121443);
        setLoading(true);
        int pageIndexSend;
        // A refresh asks for page 0 without touching pageIndex; the reset happens only when the
        // response arrives.
        if (isRefresh) {
            pageIndexSend = 0;
        } else {
            pageIndexSend = pageIndex;
        }
        final int pageSize = 10;
        UrlParams params = new UrlParams.Builder()
                .putString("token", LoginHelper.getPlatformToken2())
                .putString("appId", appId)
                .putInt("pageNo", pageIndexSend)
                .putInt("size", pageSize)
                .putLong("type", type)
                .build();
        footerView.setVisibility(View.VISIBLE);
        Logger2.log("GameActivitiesHelper", "Request KeTicket, appId= " + appId + " size= " + pageSize + " pageNo= " + pageIndexSend + " type= " + type);
        // The requested page is captured so the callback files the result under that page, even if
        // pageIndex changes meanwhile.
        final int capturePage = pageIndexSend;
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameDetailApi.gameInformationUrl(),
                params,
                Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(121419);
                        TraceWeaver.o(121419);
                    }

                    @Override
                    public void onSuccess(com.heytap.instant.game.web.proto.common.Response rsp) {
                        TraceWeaver.i(121426);
                        footerView.setVisibility(View.GONE);
                        Logger2.log("GameActivitiesHelper", "rsp.getData().toString()  " + rsp.getCode() + " " + rsp.getMsg() + " " + rsp.getData() + " " + String.valueOf(rsp.getData()));
                        // A success whose data is not a page response, including null data, is
                        // handled as a failure.
                        if (rsp.getData() instanceof GameInformationPageRsp) {
                            Logger2.log("GameActivitiesHelper", "onRequestSuccess() " + rsp.getCode());
                            handleResponse((GameInformationPageRsp) rsp.getData(), capturePage);
                        } else {
                            Logger2.log("GameActivitiesHelper", "onRequestFailed() " + rsp.getCode());
                            showLoadFailed();
                        }
                        TraceWeaver.o(121426);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(121437);
                        Logger2.log("GameActivitiesHelper", "onFailure " + error.toString());
                        showLoadFailed();
                        TraceWeaver.o(121437);
                    }
                });
        TraceWeaver.o(121443);
    }

    private void showLoadFailed() {
        TraceWeaver.i(121459);
        footerView.setVisibility(View.GONE);
        // With no rows shown yet, the whole screen shows an error, and it chooses no-internet when
        // the network is down. Otherwise the rows stay and the footer shows a failure message;
        // clicking it retries through onFooterClick.
        if (adapter == null || adapter.getCount() == 0) {
            if (!NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showLoadError();
            }
        }else {
            footerView.showLoadMore(footerView.getContext().getResources().getString(R.string.common_loading_tips_fail));
        }
        setLoading(false);
        TraceWeaver.o(121459);
    }

    private void handleResponse(GameInformationPageRsp rsp, int pageIndexSend) {
        TraceWeaver.i(121464);
        if (rsp != null && rsp.getGameInformationDtos() != null && rsp.getGameInformationDtos().size() != 0) {
            // Advanced only on a non-empty page, to the page after the one received, so a refresh
            // restarts at 1.
            pageIndex = pageIndexSend + 1;
            errorViewHelper.showContent();
            // Page 0 replaces the rows, so a refresh drops earlier pages, and later pages are
            // appended. For example, pages 0 and 1 of ten items each leave twenty rows and
            // pageIndex 2.
            if (pageIndexSend == 0) {
                adapter.setItems(rsp.getGameInformationDtos());
            } else {
                adapter.appendItems(rsp.getGameInformationDtos());
            }
            // Size of this page: a page shorter than a full page shows the end-of-list footer.
            if ((rsp.getGameInformationDtos().size() ) < 10) {
                footerView.showErrorState(footerView.getContext().getResources().getString(R.string.common_loading_tips_none_activity));
            }
        } else {
            // An empty page after earlier rows marks the end of the list. With no rows, the
            // no-internet view appears only for a null page while offline; otherwise the screen is
            // left unchanged.
            if (adapter.getCount() != 0) {
                footerView.showErrorState(footerView.getContext().getResources().getString(R.string.common_loading_tips_none_activity));
            }else if (rsp == null && !NetworkStateManager.isNetworkAvailable(footerView.getContext())) {
                errorViewHelper.showNoInternet();
            }
        }
        // Cleared on every path, so the footer can fetch again.
        setLoading(false);
        TraceWeaver.o(121464);
    }

    public boolean isLoading() {
        TraceWeaver.i(121451);
        boolean isLoading = loading;
        TraceWeaver.o(121451);
        return isLoading;
    }

    public void setLoading(boolean loading) {
        TraceWeaver.i(121455);
        this.loading = loading;
        TraceWeaver.o(121455);
    }
}
