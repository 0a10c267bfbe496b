/*
 * An ImageView that hands its whole drawing pass to a CardListResult helper. Each constructor
 * forwards its context, attributes and style to initView, which builds the helper around this view
 * and calls its setup. draw never draws the image itself; it gives the canvas to
 * roundHelper.drawRounded. drawSuper, from BasePresenter, is the only path in this class to the
 * ImageView's own draw.
 */
package com.nearme.play.sdk.game.toolbar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalreren.perftest.trace.TraceWeaver;

import roundcorner.BasePresenter;
import roundcorner.CardListResult;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView implements BasePresenter {
    /**
     * Built in initView during construction; draw uses it without a null check, so it must exist
     * before the first draw.
     */
    private CardListResult roundHelper;

    public RoundCornerImageView(Context context) {
        super(context);
        TraceWeaver.i(1270);
        initView(context, null, 0);
        TraceWeaver.o(1270);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(1276);
        initView(context, attrs, 0);
        TraceWeaver.o(1276);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(1283);
        initView(context, attrs, defStyle);
        TraceWeaver.o(1283);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        TraceWeaver.i(1290);
        // The helper receives this view, and setup then gets the same attributes and style the
        // constructor was given.
        roundHelper = new CardListResult(this);
        roundHelper.setup(context, attrs, defStyle);
        TraceWeaver.o(1290);
    }

    /**
     * Reaches ImageView's draw, which the override below skips; calling draw here would enter the
     * helper again.
     */
    @Override
    public void drawSuper(Canvas canvas) {
        TraceWeaver.i(1300);
        super.draw(canvas);
        TraceWeaver.o(1300);
    }

    /**
     * The missing-super lint check is silenced because the parent's draw runs only through
     * drawSuper.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(1296);
        roundHelper.drawRounded(canvas);
        TraceWeaver.o(1296);
    }
}
