/*
 * Adapts a CurrentCategoryPresenter to PagingListener. Load-more requests go to the presenter's
 * static refreshPage with the held presenter as the first argument.
 */
package app.report2;

import com.nearme.play.module.category.current.CurrentCategoryPresenter;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;

public final class CategoryRefreshListener implements PagingListener {
    /**
     * Set once in the constructor and final, so each listener stays bound to one presenter.
     */
    public final CurrentCategoryPresenter target;

    public CategoryRefreshListener(CurrentCategoryPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public final void onLoadMore(int page, int pageSize, boolean isFirstScreen) {
        CurrentCategoryPresenter.refreshPage(this.target, page, pageSize, isFirstScreen);
    }

    /**
     * With the network down the paging helper's default applies: nothing is asked for.
     */
    @Override
    public void onNetworkUnavailable() {
       PagingListener.super.onNetworkUnavailable();
    }
}
