/*
 * Abstract base fragment for card-list screens. onCreateView inflates the card-list layout, then
 * onViewCreated runs initArguments, initViews and loadData in that order, so subclasses read their
 * arguments before views exist and load data only once the recycler view is set up. The fragment
 * also serves as the CardListView for a CardListController. The presenter may arrive before or
 * after the views, and whichever of setPresenter and initViews happens second attaches it to the
 * recycler view.
 */
package com.nearme.play.module.base.cards;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.nearme.play.comp.common.R;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.nearme.play.view.component.RecyclerListSwitchView2;
import com.dalreren.perftest.trace.TraceWeaver;

import card.list.CardListController;
import cardlist.CardListView;

public abstract class BaseCardsFragment extends BaseQgFragment implements CardListView {
    protected RecyclerListSwitchView2 recyclerView;
    protected View loadingView;
    protected View errorView;

    private CardListController presenter;

    public BaseCardsFragment() {
        TraceWeaver.i(117025);
        TraceWeaver.o(117025);
    }

    protected abstract void initArguments();

    protected abstract void loadData();

    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        TraceWeaver.i(117041);
        // The cast assumes the layout's recycler_view element is a RecyclerListSwitchView2. setup
        // runs before any presenter is attached, so the controller always receives a view that is
        // already set up.
        this.recyclerView = (RecyclerListSwitchView2) findViewById(R.id.recycler_view);
        this.recyclerView.setup(getContext());
        // The field is non-null only when setPresenter was called before the views existed; that
        // waiting presenter is attached here.
        if (this.presenter != null) {
            this.presenter.attachRecyclerView(this.recyclerView);
        }
        // The loading and error views are only looked up in this class; subclasses show or hide
        // them through the protected fields.
        this.loadingView = findViewById(R.id.common_loading_view);
        this.errorView = findViewById(R.id.common_error_view);
        TraceWeaver.o(117041);
    }

    @Override public void setPresenter(CardListController presenter) {
        TraceWeaver.i(117045);
        // Views are not created yet: keep the presenter until initViews() attaches it
        if (recyclerView == null) {
            this.presenter = presenter;
            TraceWeaver.o(117045);
            return;
        }
        // Once the views exist, the presenter is attached at once and is not stored in the field.
        if (presenter != null) {
            presenter.attachRecyclerView(recyclerView);
        }
        TraceWeaver.o(117045);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(117031);
        // Passing null as the root means the layout root's own layout_ attributes are not applied
        // at inflation time.
        View view = inflater.inflate(R.layout.fragment_card_list, null);
        TraceWeaver.o(117031);
        return view;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(117038);
        super.onDestroy();
        TraceWeaver.o(117038);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(117036);
        super.onPause();
        TraceWeaver.o(117036);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(117035);
        super.onResume();
        TraceWeaver.o(117035);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(117033);
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments come first, then views (which also attaches a waiting
        // presenter), and loading data comes last, so it can rely on both.
        initArguments();
        initViews();
        loadData();
        TraceWeaver.o(117033);
    }
}
