/*
 * Shows a list of rendered components for one snippet whose id arrives as an intent extra. On
 * creation it inflates the layout, binds a RenderListAdapter to the ComponentRootLayout, then
 * either shows the no-network state or shows loading and asks SnippetFetcher for the snippet,
 * passing itself as the callback. The result comes back through onSnippetLoaded or onLoadFailed,
 * which switch the shared LoadErrorViewHelper between cleared, no-data and request-error states. A
 * tap on the error view repeats the same network check and fetch.
 */
package com.nearme.play.module.collection.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.nearme.play.R;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.List;

import app.ui.adapter.RenderListAdapter;
import instant.snippet.SnippetConverter;
import pagestat.PageStatInfo;
import snippet.ComponentBase;

public class BaseComponentActivity extends BaseStatActivity implements SnippetFetcher.SnippetCallback {

    protected ComponentRootLayout componentLayout;
    protected RenderListAdapter adapter;
    private LoadErrorViewHelper loadErrorHelper;

    /**
     * Launches the screen for the given snippet id, stored under the "snippetId" extra that
     * initContent reads back and parses as a long.
     */
    public static void start(Context context, String snippetId) {
        TraceWeaver.i(120006);
        Intent intent = new Intent(context, BaseComponentActivity.class);
        intent.putExtra("snippetId", snippetId);
        context.startActivity(intent);
        TraceWeaver.o(120006);
    }

    public BaseComponentActivity() {
        TraceWeaver.i(120005);
        TraceWeaver.o(120005);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(120009);
        setContentView(R.layout.activity_collection);
        componentLayout = findViewById(R.id.rl_layout);
        View content = findViewById(R.id.layout_content);
        String title = "活动详情";
        setTitle(title);
        initToolbar();
        // Runs after componentLayout is looked up, since the adapter is bound to it, and before
        // any fetch, so onSnippetLoaded finds the adapter and SnippetConverter ready.
        initAdapter();
        // The extra must hold a decimal long string, because Long.parseLong throws
        // NumberFormatException for null or non-numeric text when the fetch is started.
        String snippetId = getIntent().getStringExtra("snippetId");
        // The error views are attached to the parent of layout_content. The click listener is the
        // retry action and reads loadErrorHelper, which is assigned before any click can reach it.
        loadErrorHelper = new LoadErrorViewHelper(((ViewGroup) content.getParent()), new View.OnClickListener() {
            {
                TraceWeaver.i(119998);
                TraceWeaver.o(119998);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(120001);
                loadErrorHelper.clearStatus();
                if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
                    loadErrorHelper.showNoInternet();
                } else {
                    loadErrorHelper.showLoading();
                    SnippetFetcher.fetchSnippet(Long.parseLong(snippetId), BaseComponentActivity.this);
                }
                TraceWeaver.o(120001);
            }
        });
        // The initial load mirrors the retry path: with no network it shows the offline state
        // without a request, otherwise loading stays visible until one of the callbacks replaces
        // it.
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            loadErrorHelper.showNoInternet();
        } else {
            loadErrorHelper.showLoading();
            SnippetFetcher.fetchSnippet(Long.parseLong(snippetId), this);
        }
        TraceWeaver.o(120009);
    }

    private void initAdapter() {
        TraceWeaver.i(120013);
        SnippetConverter.init(this);
        adapter = new RenderListAdapter(this, componentLayout);
        componentLayout.setAdapter(adapter);
        TraceWeaver.o(120013);
    }

    @Override
    public void onSnippetLoaded(Snippet snippet, String traceId) {
        TraceWeaver.i(120016);
        if (snippet == null) {
            loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            TraceWeaver.o(120016);
            return;
        }
        List<ComponentBase> components = SnippetConverter.convertSnippet(snippet).getComponents();
        if (components != null && components.size() > 0) {
            loadErrorHelper.clearStatus();
            adapter.setItems(components);
        } else {
            loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        }
        TraceWeaver.o(120016);
    }

    @Override
    public void onLoadFailed() {
        TraceWeaver.i(120024);
        loadErrorHelper.showRequestError();
        TraceWeaver.o(120024);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(120008);
        TraceWeaver.o(120008);
        return null;
    }
}
