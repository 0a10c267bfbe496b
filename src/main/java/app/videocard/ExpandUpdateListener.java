/*
 * Holds one run's start and end bounds together with the card's child views. On each animator
 * frame it passes them, with the animator, to VideoExpandTransition.applyAnimationFrame. Each
 * createAnimator call builds a new instance, while the transition's own fields still supply the
 * dp-derived sizes and the direction.
 */
package app.videocard;

import android.animation.ValueAnimator;
import android.view.View;

import com.oplus.play.feature.video.internel.view.QgRoundFrameLayout;
import com.oplus.play.standalone.uiwidget.QgImageView;

public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * The transition whose per-run fields (expanding, showPlayerInfo, the pixel sizes and
     * playerView) interpolateFrame reads on each frame.
     */
    public final VideoExpandTransition transition;
    public final int startLeft;
    public final int endLeft;
    public final int startTop;
    public final int endTop;
    public final int startWidth;
    public final int endWidth;
    public final int startHeight;
    public final int endHeight;
    public final QgRoundFrameLayout frameLayout;
    public final View contentView;
    public final QgImageView coverImage;
    public final View footerView;
    public final View infoView;
    public final View maskView;
    public final View shadowView;

    public ExpandUpdateListener(VideoExpandTransition transition, int startLeft, int endLeft, int startTop, int endTop, int startWidth, int endWidth, int startHeight, int endHeight, QgRoundFrameLayout frameLayout, View contentView, QgImageView coverImage, View footerView, View infoView, View maskView, View shadowView)
    {
        this.transition = transition;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.frameLayout = frameLayout;
        this.contentView = contentView;
        this.coverImage = coverImage;
        this.footerView = footerView;
        this.infoView = infoView;
        this.maskView = maskView;
        this.shadowView = shadowView;
    }

    /**
     * Must be registered on an animator built with ofFloat, because interpolateFrame casts the
     * animated value to a float.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        VideoExpandTransition.applyAnimationFrame(this.transition, startLeft, endLeft, startTop,endTop, startWidth, endWidth, startHeight, endHeight, frameLayout,contentView,coverImage, footerView, infoView, maskView, shadowView, animation);
    }
}
