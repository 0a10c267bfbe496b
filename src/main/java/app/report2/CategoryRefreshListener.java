package app.report2;

import com.nearme.play.module.category.current.CurrentCategoryPresenter;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerUtils;

/**
 * Forwards recycler paging callbacks to the presenter it was built with.
 */
public final class CategoryRefreshListener implements RecyclerListener {
    public final CurrentCategoryPresenter target;

    public CategoryRefreshListener(CurrentCategoryPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public final void onPageChanged(int page, int pageSize, boolean isFirstScreen) {
        CurrentCategoryPresenter.refresh(this.target, page, pageSize, isFirstScreen);
    }

    /**
     * A refresh binds this listener again instead of reloading data itself.
     */
    @Override
    public void onRefresh() {
       RecyclerUtils.bindRefreshListener(this);
    }
}
