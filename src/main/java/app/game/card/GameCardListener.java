/*
 * Callbacks a game card view reports to: icon loading, binding, clicks, video exposure and replay.
 */
package app.game.card;

import android.view.View;

public interface GameCardListener {

    //加载游戏icon
    void onLoadGameIcon(View view);

    //绑定卡片
    void onBind(View card);

    //点击卡片事件
    void onClick(View v);

    //视频卡片游戏曝光
    void videoCardGameExpose(boolean isPlayOver);

    void rePlay();
}
