/*
 * Game list manager for page id 2. It registers itself for page events on construction, and once a
 * list is ready it posts a category update event carrying the source label, loadCache or
 * onGamePageResp.
 */
package game.list;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.event.CategoryGameListUpdateEvent;

/**
 * 功能：pageId为2的游戏列表，加载完成后发出更新事件
 */
public class RecommendListManager extends BaseGameListManager implements GameListComponent {
    public RecommendListManager() {
        TraceWeaver.i(115598);
        EventBus2.register(this);
        TraceWeaver.o(115598);
    }

    @Override
    protected int getPageId() {
        TraceWeaver.i(115603);
        TraceWeaver.o(115603);
        return 2;
    }

    @Override
    protected void onGameListReady(String from) {
        TraceWeaver.i(115605);
        EventBus2.post(new CategoryGameListUpdateEvent(from));
        TraceWeaver.o(115605);
    }
}
