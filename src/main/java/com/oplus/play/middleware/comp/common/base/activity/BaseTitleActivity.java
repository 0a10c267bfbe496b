/*
 * Wraps every screen in a shared base layout that holds a title bar and a content container. Each
 * setContentView variant inflates the base layout, binds its views in initViews and then places
 * the caller's layout or view inside the container so that it fills it. The title text and the
 * back and action clicks all act on views found in the base layout. These views are null until a
 * setContentView call has run, so a title set earlier reaches only the platform title.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resid.LayoutIds;
import app.resid.StyleIds;
import app.resid.ViewIds;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * <p>带自定义标题栏功能的activity的基类</p>
 *
 */
public class BaseTitleActivity extends AppCompatActivity {
    /**
     * Bound by initViews from the base layout; any of them may be null if the layout lacks that
     * id, which is why callers null-check before use.
     */
    protected TextView backTextView;
    protected TextView titleTextView;
    protected ImageView actionImageView;
    protected View headerView;
    protected FrameLayout contentContainer;
    /**
     * Looked up the first time setTitle runs and kept afterwards.
     */
    private COUIToolbar toolbar;


    public BaseTitleActivity() {
        TraceWeaver.i(96230);
        TraceWeaver.o(96230);
    }

    @Override
    public void setContentView(int layoutResID) {
        TraceWeaver.i(96232);
        // The given layout id is not used as the screen's layout; it becomes a child of the base
        // layout's container.
        super.setContentView(LayoutIds.baseLayout);
        initViews();
        if (contentContainer == null) {
            TraceWeaver.o(96232);
            return;
        }
        // With a null root, the layout params declared on the inflated layout's root are ignored,
        // and MATCH_PARENT in both directions is applied instead.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        if (contentView == null) {
            TraceWeaver.o(96232);
            return;
        }
        contentContainer.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TraceWeaver.o(96232);
    }

    @Override
    public void setContentView(View view) {
        TraceWeaver.i(96236);
        // Passing null params makes the two-argument version fill the container.
        setContentView(view, null);
        TraceWeaver.o(96236);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        TraceWeaver.i(96238);
        super.setContentView(LayoutIds.baseLayout);
        initViews();
        if (contentContainer == null || view == null) {
            TraceWeaver.o(96238);
            return;
        }
        // Only FrameLayout params are kept as given; any other kind, or null, is replaced by
        // MATCH_PARENT in both directions rather than converted.
        FrameLayout.LayoutParams layoutParams = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentContainer.addView(view, layoutParams);
        TraceWeaver.o(96238);
    }

    /**
     * Runs again on every setContentView, so the fields and listeners follow the latest base
     * layout.
     */
    protected void initViews() {
        TraceWeaver.i(96239);
        backTextView = findViewById(ViewIds.backText);
        titleTextView = findViewById(ViewIds.titleText);
        actionImageView = findViewById(ViewIds.actionImage);
        headerView = findViewById(ViewIds.header);
        contentContainer = findViewById(ViewIds.contentContainer);
        if (backTextView != null) {
            backTextView.setOnClickListener(clickListener);
        }
        if (actionImageView != null) {
            actionImageView.setOnClickListener(clickListener);
        }
        TraceWeaver.o(96239);
    }

    /**
     * One listener shared by the back text and the action image; it dispatches on the clicked
     * view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        {
            TraceWeaver.i(96209);
            TraceWeaver.o(96209);
        }

        @Override
        public void onClick(View view) {
            TraceWeaver.i(96213);
            int id = view.getId();
            if (id == ViewIds.backText) {
                onBackClicked();
            } else if (id == ViewIds.actionImage) {
                onActionClicked();
            }
            TraceWeaver.o(96213);
        }
    };

    /**
     * Default back behaviour, which subclasses can override to intercept.
     */
    protected void onBackClicked() {
        TraceWeaver.i(96241);
        this.finish();
        TraceWeaver.o(96241);
    }

    /**
     * Empty hook for clicks on the action image.
     */
    protected void onActionClicked() {
        TraceWeaver.i(96243);
        TraceWeaver.o(96243);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(96260);
        super.onCreate(savedInstanceState);
        setTheme(StyleIds.styleButton);
        TraceWeaver.o(96260);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(96261);
        super.onResume();
        TraceWeaver.o(96261);
    }

    @Override
    public void setTitle(CharSequence title) {
        TraceWeaver.i(96254);
        // titleTextView is null until setContentView has run, in which case only super.setTitle
        // takes effect.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }

        if (null == toolbar) {
            toolbar = findViewById(ViewIds.toolbar);
        }
        super.setTitle(title);
        TraceWeaver.o(96254);
    }

    @Override
    public void setTitle(int titleId) {
        TraceWeaver.i(96257);
        // super.setTitle with the id is followed by the string overload, which updates the title
        // view and calls super.setTitle again with the resolved text.
        super.setTitle(titleId);
        setTitle(getString(titleId));
        TraceWeaver.o(96257);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(96263);
        super.onPause();
        TraceWeaver.o(96263);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(96266);
        super.onDestroy();
        TraceWeaver.o(96266);
    }
}
