package com.nearme.play.module.gamelist;

import android.transition.ChangeBounds;
import android.transition.ChangeClipBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element move of the topic header (title block, header images, action button, title and
 * description) from the launching card to the topic page: bounds, transform, clip and image matrix
 * change together.
 */
public class TopicSharedTransition extends TransitionSet {

    public TopicSharedTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds());
        addTransition(new ChangeTransform());
        addTransition(new ChangeClipBounds());
        addTransition(new ChangeImageTransform());
    }
}
