/*
 * An abstract FrameLayout that subclasses fill through bindData with a list of games, a spannable
 * text and a card event listener. The constructors only forward to FrameLayout, each bracketed by
 * a TraceWeaver i and o call that share one number.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.bind.CardEventListener;

/**
 * 推荐游戏view的基类
 */
public abstract class AbstractRecommendGameView extends FrameLayout {

    /**
     * All three constructors add no state, so subclasses set up their own children and hold any
     * data they need from bindData.
     */
    public AbstractRecommendGameView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(132668);
        TraceWeaver.o(132668);
    }

    public AbstractRecommendGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132669);
        TraceWeaver.o(132669);
    }

    public AbstractRecommendGameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(132670);
        TraceWeaver.o(132670);
    }

    /**
     * 填充数据到view里面
     */
    public abstract void bindData(List<GameDto> gameDtoList, SpannableString deltaText, CardEventListener cardEventListener);
}
