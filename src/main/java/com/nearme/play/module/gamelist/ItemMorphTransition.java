/*
 * Morphs a game item between two layouts, animating its frame, title text size, title background
 * alpha, cover corner radius, icon matrix offsets and a root background colour. The two capture
 * methods record each target's frame under "rect", adding 10dp to a game_icon's top when that top
 * is nonzero. captureStartValues also sets the shared back flag from the item_list child's top.
 * createAnimator looks up the child views in the end view, reads the fade and shrink flags once,
 * and pauses layout in the parent. It then returns a 300 ms eased animator whose updates call
 * animateFrame, which applies each effect and hands the frame to updateBounds.
 */
package com.nearme.play.module.gamelist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.MatrixImageView;
import com.nearme.play.card.impl.view.RoundMatrixImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class ItemMorphTransition extends Transition {
    // Set when the start item's child sits at the top; reverses the text, corner and offset animations
    private boolean back;

    /**
     * Stores the view's frame under "rect" for createAnimator to read from both the start and the
     * end values.
     */
    private void captureRect(TransitionValues transitionValues, boolean start) {
        TraceWeaver.i(121289);
        View view = transitionValues.view;
        if (view.getId() == R.id.game_icon) {
            // Depending on the layout, the icon's top is shifted down by 10dp
            boolean compact = (start && view.getTop() == 0) || (!start && view.getTop() != 0);
            if (compact)
                if(!start) {
                transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop()+ScreenUtils.dpToPx(view.getResources(),10), view.getRight(), view.getBottom()));
            }else {
                    transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                }
            else
                if (start){
                    transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop()+ScreenUtils.dpToPx(view.getResources(),10), view.getRight(), view.getBottom()));
                }else {
                    transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                }
        } else {
            transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
        TraceWeaver.o(121289);
    }

    /**
     * Runs on every animator update with the eased fraction. The back flag picks the direction for
     * the text, corner and icon effects. titleBgLightened picks the fade direction, and
     * extractColor picks the colour direction. Every view argument except view itself is
     * null-checked first.
     */
    private void animateFrame(View titleBg, boolean titleBgLightened, TextView title,
                              View view, View play, boolean extractColor,
                              RoundMatrixImageView cover, float coverRadius,
                              MatrixImageView icon, float iconTopOffset, float iconLeftOffset,
                              Rect startRect, Rect endRect,
                              int startWidth, int startHeight,
                              int endWidth, int endHeight,
                              ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        if (titleBg != null) {
            // A background that was invisible at creation fades from 0 to 1; otherwise it fades
            // from 1 to 0, and the clamp keeps the value from going below 0.
            float start = titleBgLightened ? 0 : 1;
            float baseValue = start + (titleBgLightened ? fraction : -fraction);
            if (baseValue < 0) {
                baseValue = 0;
            }
            titleBg.setAlpha(baseValue);
        }
        // With back set, the size shrinks from 22 to 20 sp. Otherwise it is 20 + 2.4 × fraction
        // capped at 22, so it is 21.2 at 0.5 and reaches 22 at about 0.83.
        if (title != null)
            if (back) {
                title.setTextSize(22 - (fraction * 2));
            } else {
                float min = 1.2f * fraction * 2 + 20;
                if (min > 22) {
                    min = 22;
                }
                title.setTextSize(min);
            }
        // The play background color only changes on the item_list view with a root present,
        // blended through ScreenUtils.evaluateColor.
        boolean isGameList=view.getId()==R.id.item_list&&play!=null;
        if (isGameList){
            // Blend between white (-1) and transparent (0)
            int start=extractColor?-1:0;
            // extractColor is the compact flag from createAnimator, so a shrinking item_list goes
            // from -1 to 0 and a growing one from 0 to -1.
            int end=extractColor?0:-1;
            play.setBackgroundColor(ScreenUtils.evaluateColor(fraction,start,end));
        }
        // The radius grows from 0 to coverRadius with back set and shrinks from coverRadius to 0
        // otherwise; at a fraction of 0.25 going forward, a 48 px radius becomes 36.
        if (cover!=null) cover.setRoundedCornerRadius((int) (back?coverRadius*fraction:coverRadius-coverRadius*fraction),true,true,false,false);
        if (icon!=null){
            // Both icon offsets run from 0 up to their full value with back set, and from full
            // down to 0 otherwise, truncated to whole pixels.
            icon.setMatrixBottomOffset((int) (back?iconTopOffset*fraction:iconTopOffset-iconTopOffset*fraction));
            icon.setMatrixLeftRightOffset((int) (back?iconLeftOffset*fraction:iconLeftOffset-iconLeftOffset*fraction));
        }
        updateBounds(startRect,endRect,view,fraction,startWidth,
                startHeight,
                endWidth,
                endHeight);
    }

    /**
     * Linear interpolation of the whole frame: from (0,0) with size 100×200 to (40,20) with size
     * 300×100, a fraction of 0.25 gives left 10, top 5 and size 150×175.
     */
    private void updateBounds(Rect startRect, Rect endRect, View view, float fraction,
                              int startWidth, int startHeight,
                              int endWidth, int endHeight) {
        TraceWeaver.i(121310);
        int left=(int) (startRect.left+(endRect.left-startRect.left)*fraction);
        int top=(int) (startRect.top+(endRect.top-startRect.top)*fraction);
        int updateWidth= (int) (startWidth+(endWidth-startWidth)*fraction);
        int updateHeight= (int)(startHeight+(endHeight-startHeight)*fraction);
        // The frame is set directly without measuring; the layout suppression in createAnimator
        // keeps a layout pass from resetting it.
        view.setLeftTopRightBottom(left,top,left+updateWidth,top+updateHeight);
        TraceWeaver.o(121310);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(121284);
        captureRect(transitionValues, false);
        TraceWeaver.o(121284);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(121280);
        View view = transitionValues.view;
        // findViewById also matches the view itself. When no item_list is found, back keeps its
        // value from the previous capture.
        View tempView = view.findViewById(R.id.item_list);
        if (tempView != null) back = tempView.getTop() == 0;
        captureRect(transitionValues, true);
        TraceWeaver.o(121280);
    }

    @Override
    public Animator createAnimator(ViewGroup parent, TransitionValues startValues, TransitionValues endValues) {
        TraceWeaver.i(121295);
        // Values are missing when the view is in only one scene; returning null skips animating
        // it.
        if (startValues == null || endValues == null) {
            TraceWeaver.o(121295);
            return null;
        }
        // The child views come from the end scene's view and may each be null; animateFrame skips
        // the effects whose views are missing.
        View view = endValues.view;
        // The root is looked up in the whole scene, and its background colour is animated only
        // when the target is the item_list.
        View root=parent.findViewById(R.id.root);
        TextView title = view.findViewById(R.id.tv_game_name);
        View backgroundView = view.findViewById(R.id.item_play);
        RoundMatrixImageView cover = view.findViewById(R.id.game_icon);
        MatrixImageView icon = view.findViewById(R.id.icon);
        Rect startBounds = (Rect) startValues.values.get("rect");
        Rect endBounds = (Rect) endValues.values.get("rect");
        final int startWidth = startBounds.right - startBounds.left;
        final int startHeight = startBounds.bottom - startBounds.top;
        final int endWidth = endBounds.right - endBounds.left;
        final int endHeight = endBounds.bottom - endBounds.top;
        // Read once when the animator is created: an invisible item_play means the title
        // background should fade in.
        final boolean titleBgLightened=backgroundView!=null&&backgroundView.getAlpha()==0;
        // True when an item_list target gets shorter, which sets the colour direction in
        // animateFrame.
        final boolean compact=view.getId()==R.id.item_list&&startHeight>endHeight;

        final ViewGroup parentGroup = (ViewGroup) view.getParent();
        // Layout is held off while frames are set by hand, and the listener below turns it back on
        // at end, cancel or pause.
        parentGroup.suppressLayout(true);

        // A new listener is added on each createAnimator call and removes itself when the
        // transition ends; after a cancel, the end callback does not re-enable layout a second
        // time.
        addListener(new TransitionListener() {

            boolean cancelled;

            {
                TraceWeaver.i(121268);
                cancelled = false;
                TraceWeaver.o(121268);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(121272);
                parentGroup.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(121272);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(121277);
                if (!cancelled) {
                    parentGroup.suppressLayout(false);
                }
                transition.removeListener(this);
                TraceWeaver.o(121277);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(121281);
                parentGroup.suppressLayout(false);
                TraceWeaver.o(121281);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(121283);
                parentGroup.suppressLayout(true);
                TraceWeaver.o(121283);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(121274);
                TraceWeaver.o(121274);
            }

        });


        // The int value itself is never read, because animateFrame uses only the interpolated
        // fraction.
        ValueAnimator animator = ValueAnimator.ofInt(startBounds.left, endBounds.left);
        endValues.view.getAlpha();
        startValues.view.getAlpha();
        animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        // The start sizes are in dp converted to pixels: a 16dp corner radius, a 16dp cover offset
        // and a 6dp icon offset.
        float startCoverRadius=ScreenUtils.dpToPx(parent.getResources(),16);
        float startCoverLR=ScreenUtils.dpToPx(parent.getResources(),16);
        float startIconLR=ScreenUtils.dpToPx(parent.getResources(),6);
        // By position, the 6dp value becomes iconTopOffset, which drives the matrix bottom offset,
        // and the 16dp value becomes iconLeftOffset, which drives the left and right offset.
        animator.addUpdateListener(valueAnimator -> animateFrame(backgroundView, titleBgLightened,title,view, root,
                compact,cover,startCoverRadius,icon,startIconLR,startCoverLR,startBounds,endBounds,startWidth,startHeight,endWidth,endHeight,valueAnimator));
        // Same length and easing curve as the expand transition: 300 ms.
        animator.setDuration(300);
        TraceWeaver.o(121295);
        return animator;
    }

    public ItemMorphTransition() {
        TraceWeaver.i(121278);
        TraceWeaver.o(121278);
    }
}
