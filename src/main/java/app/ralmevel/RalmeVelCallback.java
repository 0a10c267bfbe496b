/*
 * Adapts a RalmeVelListActivity to PageLoader. attach registers this loader with BasePresenter,
 * and requestPage hands page, pageSize and refresh unchanged to a static helper on the held
 * activity.
 */
package app.ralmevel;

import com.nearme.play.module.ralmevel.RalmeVelListActivity;
import com.oplus.play.middleware.comp.common.base.recycler.BasePresenter;
import com.oplus.play.middleware.comp.common.base.recycler.PageLoader;

/**
 * desc   : 全民玩Callback
 */
public final class RalmeVelCallback implements PageLoader {
    public final RalmeVelListActivity activity;
    public RalmeVelCallback(RalmeVelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attach() {
        BasePresenter.attach(this);
    }

    @Override
    public final void requestPage(int page, int pageSize, boolean refresh) {
        RalmeVelListActivity.requestPage$lambda$1(this.activity, page, pageSize, refresh);
    }
}
