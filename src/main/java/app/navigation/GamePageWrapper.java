/*
 * Logs a fixed debug tag and message for a page section between matched trace entry and exit
 * calls. It returns at the first check for any non-null section, and a null section fails the next
 * condition, so the section's element list is not touched.
 */
package app.navigation;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import o8.GameCardInfo;
import o8.RankInfo;
import game.data.PageElement;
import game.data.PageSection;

public class GamePageWrapper {
    public static final void wrapGamePage(PageSection pageSection)
    {
        TraceWeaver.i(114520);
        Logger2.debug("wrapGamePage","1aaaaaaaaaaaaaaaaaaaa");
        if(pageSection != null)
        {
            // The trace exit is emitted before returning so the entry and exit pair stays matched.
            TraceWeaver.o(114520);
            return;
        }
        if(pageSection != null && pageSection.getElements() != null)
        {
            List<GameInfo> gameInfoList=new ArrayList<>();
            List<PageElement> pageItem2List =pageSection.getElements();
            for(PageElement pageItem : pageItem2List){
                if(pageItem instanceof RankInfo)
                {
                    gameInfoList.addAll(((RankInfo) pageItem).getGames());
                }
            }
            Logger2.debug("wrapGamePage",gameInfoList.toString());
            GameCardInfo gameCardInfo=new GameCardInfo();
            gameCardInfo.setPosition(1);
            gameCardInfo.setGames(gameInfoList);
            gameCardInfo.setIndex(1);
            gameCardInfo.setHasMore(true);
            gameCardInfo.setJumpUrl("专题卡片1");
            gameCardInfo.setIconUrl("专题卡片描述1111111111");

            GameCardInfo gameCardInfo2=new GameCardInfo();
            gameCardInfo2.setPosition(2);
            gameCardInfo2.setGames(gameInfoList);
            gameCardInfo2.setIndex(2);
            gameCardInfo2.setHasMore(true);
            gameCardInfo2.setJumpUrl("专题卡片2");
            gameCardInfo2.setIconUrl("专题卡片描22222222222");
            List<PageElement> mList =new ArrayList<PageElement>();
            mList.add(gameCardInfo);
            mList.add(gameCardInfo2);
            mList.addAll(pageSection.getElements());

            pageSection.setElements(mList);
        }
        TraceWeaver.o(114520);
    }
}
