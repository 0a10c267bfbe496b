/*
 * Pairs a followed UserTags with a recommended one, plus an enabled flag, each with a plain getter
 * and setter.
 */
package app.usertag;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;

public class UserTagPair {
    /**
     * enabled defaults to false and both tag fields default to null until the setters run, so
     * callers must null-check getFollowedTags and getRecommendedTags.
     */
    private boolean enabled;
    private UserTags followedTags;
    private UserTags recommendedTags;

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(110012);
        this.enabled = enabled;
        TraceWeaver.o(110012);
    }

    public boolean isEnabled() {
        TraceWeaver.i(110011);
        boolean enabled = this.enabled;
        TraceWeaver.o(110011);
        return enabled;
    }

    /**
     * Stores the reference as given, so followedTags and recommendedTags are the same object if
     * one instance is passed to both setters.
     */
    public void setFollowedTags(UserTags userTags) {
        TraceWeaver.i(110017);
        this.followedTags = userTags;
        TraceWeaver.o(110017);
    }

    public UserTags getFollowedTags() {
        TraceWeaver.i(110014);
        UserTags followedTags = this.followedTags;
        TraceWeaver.o(110014);
        return followedTags;
    }

    public void setRecommendedTags(UserTags userTags) {
        TraceWeaver.i(110023);
        this.recommendedTags = userTags;
        TraceWeaver.o(110023);
    }

    public UserTags getRecommendedTags() {
        TraceWeaver.i(110020);
        UserTags recommendedTags = this.recommendedTags;
        TraceWeaver.o(110020);
        return recommendedTags;
    }

    public UserTagPair() {
        TraceWeaver.i(110008);
        TraceWeaver.o(110008);
    }
}
