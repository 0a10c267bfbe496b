/*
 * Animates a rounded video card between small and large bounds as an Android Transition, expanding
 * when the end width exceeds the start width and collapsing otherwise. Both capture methods store
 * the view's bounds. createAnimator converts fixed dp sizes to pixels into fields, finds the
 * card's child views, places them for the chosen direction, suppresses the parent's layout and
 * returns a 400 ms float animator running from 0 to 1. Its ExpandUpdateListener calls
 * applyAnimationFrame, which forwards to interpolateFrame to move the frame and its children on
 * each frame. Fields written in createAnimator are read by interpolateFrame.
 */
package app.videocard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.video.internel.view.QgRoundFrameLayout;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.Map;

import videores.ViewIds;

public class VideoExpandTransition extends Transition {
    /**
     * 视频的封面高度
     */
    private int coverHeight;
    /**
     * 消失时偏移量
     */
    private int offsetHeight;

    /**
     * title and playerCount are used only to fill the player info panel.
     */
    private final long playerCount;
    private final String title;

    private int expandedWidth;
    private int expandedHeight;
    /**
     * 视频信息窗口高度
     */
    private int panelHeight;
    /**
     * 播放信息容器高度
     */
    private int infoHeight;

    /**
     * Recomputed from the captured widths in each createAnimator call, then read by
     * interpolateFrame and onTransitionEnd.
     */
    private boolean expanding = true;
    /**
     * False when title is empty or playerCount is zero or negative. playerView is then never
     * looked up, and every player-panel step in this class is skipped.
     */
    private boolean showPlayerInfo = true;

    /**
     * Assigned in createAnimator only when showPlayerInfo is true.
     */
    private View playerView;

    public VideoExpandTransition(String title,long playerCount) {
        TraceWeaver.i(86703);
        this.title = title;
        this.playerCount = playerCount;
        if(TextUtils.isEmpty(title) || playerCount <= 0) {
            this.showPlayerInfo = false;
        }
        TraceWeaver.o(86703);
    }

    /**
     * Shows the player panel and fills in its name and the play count as formatted by
     * QgCardUtils.getPlayerCount.
     */
    private void bindPlayerInfo() {
        TraceWeaver.i(86757);
        if(showPlayerInfo) {
            this.playerView.setVisibility(View.VISIBLE);
            QgTextView videoName = this.playerView.findViewById(ViewIds.videoName);
            QgTextView videoCount =this.playerView.findViewById(ViewIds.videoCount);
            videoName.setText(title);
            videoCount.setText(QgCardUtils.getPlayerCount(playerCount));
        }
        TraceWeaver.o(86757);
    }

    /**
     * Stores the view's bounds in its parent's coordinates under "rect". Start and end both use
     * this, so createAnimator compares like with like.
     */
    private void captureBounds(TransitionValues transitionValues) {
        TraceWeaver.i(86720);
        View view = transitionValues.view;
        Map<String, Object> stringObjectMap = transitionValues.values;
        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        stringObjectMap.put("rect", rect);
        TraceWeaver.o(86720);
    }

    /**
     * Runs once per frame. The frame's bounds move linearly from start to end; for example,
     * startLeft 40, endLeft 0 and fraction 0.25 give left 30.
     */
    private void interpolateFrame(int startLeft, int endLeft, int startTop, int endTop
            ,  int startWidth, int endWidth, int startHeight, int endHeight,
                                  QgRoundFrameLayout frameLayout,View contentView,
                                  QgImageView coverImage,
                                  View footerView,View infoView, View maskView, View shadowView,
                                  ValueAnimator animation) {
        // The value is the eased progress from 0 to 1; the cast needs the Float produced by
        // ofFloat.
        float fraction = (float) animation.getAnimatedValue();
        int left = (int) (startLeft + (endLeft - startLeft) * fraction);
        int top = (int) (startTop + (endTop - startTop) * fraction);
        int width = (int) (startWidth + (endWidth - startWidth) * fraction);
        int height = (int) (startHeight + (endHeight - startHeight) * fraction);
        frameLayout.setLeftTopRightBottom(left, top, left + width, top + height);
        // Expanding: the player panel stays pinned to a panelHeight strip at the frame's bottom.
        // It scales from 1 to 2 times wide and 1 to 3 times tall about the pivot set in
        // createAnimator while fading out.
        if(expanding) {
            if(showPlayerInfo) {
                playerView.setLeftTopRightBottom(0,height - panelHeight,width,height);
                this.playerView.setScaleY(fraction * 2.0f + 1);
                this.playerView.setScaleX(fraction + 1);
                this.playerView.setAlpha(1-fraction);
            }

            // Content grows toward the fixed expanded size, not toward endWidth and endHeight. Its
            // top slides down to coverHeight as the footer above it opens; for example, fraction
            // 0.5 with coverHeight 276 px puts its top at 138.
            int measuredWidth = (int) (startWidth + (expandedWidth - startWidth) * fraction);
            int measuredHeight = (int) (startHeight + (expandedHeight - startHeight) * fraction);
            contentView.setLeftTopRightBottom(0,(int)(coverHeight * fraction),measuredWidth,measuredHeight);

            coverImage.setAlpha(fraction);
            footerView.setLeftTopRightBottom(0,0,width, (int) (coverHeight * fraction));
            // The info strip opens upward from the frame's bottom edge until it is infoHeight
            // tall.
            infoView.setLeftTopRightBottom(0, height - (int) (infoHeight * fraction),width,height);

            // The panel is hidden only when exactly 1.0 arrives, which is the last frame of a
            // finished run; a cancelled run leaves it visible.
            if(fraction == 1.0f) {
                if(showPlayerInfo) {
                    this.playerView.setVisibility(View.GONE);
                }
            }

        } else {
            // Collapsing: mask and shadow follow the frame's size, and content shrinks from the
            // expanded size to the end size. The footer and info heights shrink by (1 − fraction).
            maskView.setLeftTopRightBottom(0,0,width,height);
            shadowView.setLeftTopRightBottom(0,0,width,height);

            if(showPlayerInfo) {
                // The player panel moves only in the second half of the run. From fraction 0.5 to
                // 1 its alpha rises from 0 to 1 and its lift offsetHeight × (1 − fraction) falls
                // to 0. For example, at 0.75 the alpha is 0.5 and the panel sits a quarter of
                // offsetHeight above the bottom.
                if(fraction >= 0.5) {
                    this.playerView.setLeftTopRightBottom(0,height - (int) (offsetHeight * (1 - fraction)) - panelHeight,width,height - (int) (offsetHeight * (1 - fraction)));
                    this.playerView.setAlpha((float) ((fraction - 0.5) * 2));
                }
            }

            int measuredWidth = (int) (expandedWidth + (endWidth - expandedWidth) * fraction);
            int measuredHeight = (int) (expandedHeight + (endHeight - expandedHeight) * fraction);
            contentView.setLeftTopRightBottom(0,(int)(coverHeight * (1 - fraction)),measuredWidth,measuredHeight);

            coverImage.setAlpha(1 - fraction);

            footerView.setLeftTopRightBottom(0,0,width, (int) (coverHeight * (1-fraction)));

            infoView.setLeftTopRightBottom(0, height - (int) (infoHeight * (1 - fraction)),width,height);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        TraceWeaver.i(86717);
        captureBounds(transitionValues);
        TraceWeaver.o(86717);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        TraceWeaver.i(86712);
        captureBounds(transitionValues);
        TraceWeaver.o(86712);
    }

    @SuppressLint("NewApi")
    @Override
    public Animator createAnimator(final ViewGroup parent,
                                   TransitionValues transitionValues1,
                                   TransitionValues transitionValues2) {
        TraceWeaver.i(86726);
        // Returning null makes the framework skip this view when a value set is missing or the end
        // view is not a ViewGroup.
        if (transitionValues1 == null || transitionValues2 == null || !(transitionValues2.view instanceof ViewGroup)) {
            TraceWeaver.o(86726);
            return null;
        }
        // Reconverted from dp on every run with the parent's resources, so these sizes follow the
        // current display density.
        coverHeight = ScreenUtils.resourcesDpToPx(parent.getResources(), 92);
        offsetHeight = ScreenUtils.resourcesDpToPx(parent.getResources(), 92);
        panelHeight = ScreenUtils.resourcesDpToPx(parent.getResources(), 100);
        infoHeight = ScreenUtils.resourcesDpToPx(parent.getResources(), 108);
        expandedWidth = ScreenUtils.resourcesDpToPx(parent.getResources(), 370);
        expandedHeight = ScreenUtils.resourcesDpToPx(parent.getResources(), 687);

        // Must be a QgRoundFrameLayout; the check above only proves it is a ViewGroup.
        QgRoundFrameLayout frameLayout = (QgRoundFrameLayout) transitionValues2.view;

        View contentView = frameLayout.findViewById(ViewIds.content);
        // Content is shown and the bottom view hidden at the start of every run; only
        // onTransitionEnd after an expand shows the bottom view again.
        contentView.setVisibility(View.VISIBLE);

        View bottomView  = frameLayout.findViewById(ViewIds.bottom);
        bottomView.setVisibility(View.GONE);

        View infoView = frameLayout.findViewById(ViewIds.info);
        View shadowView = frameLayout.findViewById(ViewIds.shadow);
        View maskView = frameLayout.findViewById(ViewIds.mask);
        View footerView = frameLayout.findViewById(ViewIds.footer);
        QgImageView coverImage = frameLayout.findViewById(ViewIds.cover);
        View playerArtist = frameLayout.findViewById(ViewIds.artist);
        if (showPlayerInfo) {
            playerView = frameLayout.findViewById(ViewIds.playerInfo);
            bindPlayerInfo();
        }

        Rect startRect = (Rect)((transitionValues1.values).get("rect"));
        Rect endRect = (Rect)((transitionValues2.values).get("rect"));

        int startTop = startRect.top;
        int startLeft = startRect.left;
        int startHeight = startRect.bottom - startRect.top;
        int startWidth = startRect.right - startRect.left;

        int endLeft = endRect.left;
        int endTop = endRect.top;
        int endHeight = endRect.bottom - endRect.top;
        int  endWidth = endRect.right - endRect.left;
        // Direction comes from width alone, so equal widths count as collapsing.
        expanding= endWidth > startWidth;

        ViewGroup parent1 = (ViewGroup) frameLayout.getParent();

        (frameLayout).setRadius(ScreenUtils.resourcesDpToPx(parent.getResources(), 16f));

        // Before the first frame of an expand, the footer and info strip start at zero height at
        // the top and bottom of the start bounds. The player panel pivots at its bottom-left, so
        // scaling grows it up and to the right.
        if (expanding) {
            footerView.setLeftTopRightBottom(0,0,startWidth, 0);
            infoView.setLeftTopRightBottom(0,startHeight,startWidth, startHeight);
            if(showPlayerInfo) {
                playerView.setPivotX(0);
                playerView.setPivotY(panelHeight);
            }
        } else {
            // Collapse starts from the expanded arrangement: the mask is opaque, the artist view
            // is transparent, and content sits at the expanded size below a full-height footer,
            // with the info strip at full height along the bottom.
            maskView.setAlpha(1.0f);
            maskView.setVisibility(View.VISIBLE);

            playerArtist.setAlpha(0.0f);

            frameLayout.setLeftTopRightBottom(0,0, startWidth,startWidth);
            shadowView.setLeftTopRightBottom(0,0, startWidth,startWidth);
            maskView.setLeftTopRightBottom(0,0, startWidth,startWidth);
            contentView.setLeftTopRightBottom(0, coverHeight,expandedWidth,expandedHeight);
            footerView.setLeftTopRightBottom(0, 0,startWidth, coverHeight);
            infoView.setLeftTopRightBottom(0,startHeight - infoHeight, startWidth,startHeight);

            if(showPlayerInfo) {
                // Reset because an expand ends with the panel scaled 2 times wide and 3 times
                // tall.
                playerView.setScaleY(1.0f);
                playerView.setScaleX(1.0f);
            }
        }

        // Stops layout passes from overwriting the bounds set on each frame; the listener below
        // undoes this on cancel, end and pause.
        parent1.suppressLayout(true);
        Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
            // Set on cancel, so that onTransitionEnd does not unsuppress a second time.
            private boolean cancelled;

            {
                TraceWeaver.i(86657);
                cancelled = false;
                TraceWeaver.o(86657);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(86662);
                parent1.suppressLayout(false);
                cancelled = true;
                TraceWeaver.o(86662);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(86670);
                if (!cancelled) {
                    parent1.suppressLayout(false);
                }
                transition.removeListener(this);
                // Restores the bottom view after an expand; this step does not check cancelled.
                if(expanding) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(86670);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(86676);
                parent1.suppressLayout(false);
                TraceWeaver.o(86676);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(86678);
                parent1.suppressLayout(true);
                TraceWeaver.o(86678);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(86665);
                TraceWeaver.o(86665);
            }
        };
        addListener(transitionListener);

        // The 0 to 1 float range lets interpolateFrame use the animated value directly as
        // progress.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The listener captures this run's bounds and views, so each call to createAnimator gets
        // its own.
        valueAnimator .addUpdateListener(new ExpandUpdateListener(
                this, startLeft, endLeft,  startTop, endTop,  startWidth, endWidth,  startHeight,  endHeight,

                        frameLayout, contentView,coverImage,footerView,infoView, maskView, shadowView
                ));

        valueAnimator.setInterpolator(new PathInterpolator(0.30F, 0.00F, 0.20F, 1.00F));
        valueAnimator.setDuration(400L);


        TraceWeaver.o(86726);
        return valueAnimator;
    }

    /**
     * Static bridge that lets the separate ExpandUpdateListener class reach the private
     * interpolateFrame on the given transition.
     */
    public static void applyAnimationFrame(VideoExpandTransition transition,
                                           int startLeft, int endLeft, int startTop, int endTop,

                                           int startWidth, int endWidth, int startHeight, int endHeight,
                                           QgRoundFrameLayout frameLayout,View contentView,
                                           QgImageView coverImage,View footerView,
                                           View infoView, View maskView, View shadowView,ValueAnimator valueAnimator) {
        transition.interpolateFrame(startLeft, endLeft,  startTop, endTop,
                startWidth, endWidth, startHeight, endHeight,
                frameLayout,contentView,coverImage,footerView,infoView, maskView, shadowView,
                valueAnimator);
    }
}
