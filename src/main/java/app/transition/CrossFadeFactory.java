/*
 * Glide TransitionFactory that decides for each image load whether to animate. When the data
 * source matches an enabled flag, it returns a CrossFadeTransition built from its stored duration
 * and alpha fractions; otherwise it returns Glide's no-op transition. Instances are set up through
 * the nested CrossFadeBuilder, which writes straight into one factory and hands that same object
 * back from build.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.dalreren.perftest.trace.TraceWeaver;

public class CrossFadeFactory implements TransitionFactory<Drawable> {

    /**
     * All three flags default to false, so a factory made with the public constructor alone
     * returns the no-op transition for every source.
     */
    private boolean crossFadeWhenLocal;
    private boolean crossFadeWhenMemory;
    private boolean crossFadeWhenRemote;
    private int duration;
    private float startFraction;
    private float endFraction;

    public CrossFadeFactory() {
        TraceWeaver.i(33336);
        TraceWeaver.o(33336);
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        TraceWeaver.i(33338);
        // The local flag covers LOCAL plus both disk cache sources. For example, with only
        // crossFadeWhenLocal set, a RESOURCE_DISK_CACHE load fades, while a REMOTE or MEMORY_CACHE
        // load does not.
        boolean need = (crossFadeWhenRemote && dataSource == DataSource.REMOTE)
                || (crossFadeWhenMemory && dataSource == DataSource.MEMORY_CACHE)
                || (crossFadeWhenLocal && (dataSource == DataSource.LOCAL || dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE));
        // Sources with no enabled flag get the no-op transition from NoTransition.get().
        Transition<Drawable> result = need ? new CrossFadeTransition(duration, startFraction, endFraction) : NoTransition.get();
        TraceWeaver.o(33338);
        return result;
    }

    public static class CrossFadeBuilder {
        /**
         * build returns this same object without copying, so setters called after build still
         * change the factory already handed out.
         */
        private CrossFadeFactory transition;

        public CrossFadeBuilder(int duration, float startFraction, float endFraction) {
            TraceWeaver.i(33320);
            // Duration and fractions are set only here, since the builder has no setters for them.
            transition = new CrossFadeFactory();
            transition.duration = duration;
            transition.startFraction = startFraction;
            transition.endFraction = endFraction;
            TraceWeaver.o(33320);
        }

        public CrossFadeBuilder setCrossFadeWhenLocal(boolean crossFadeWhenLocal) {
            TraceWeaver.i(33325);
            transition.crossFadeWhenLocal = crossFadeWhenLocal;
            TraceWeaver.o(33325);
            return this;
        }

        public CrossFadeBuilder setCrossFadeWhenMemory(boolean crossFadeWhenMemory) {
            TraceWeaver.i(33327);
            transition.crossFadeWhenMemory = crossFadeWhenMemory;
            TraceWeaver.o(33327);
            return this;
        }

        public CrossFadeBuilder setCrossFadeWhenRemote(boolean crossFadeWhenRemote) {
            TraceWeaver.i(33322);
            transition.crossFadeWhenRemote = crossFadeWhenRemote;
            TraceWeaver.o(33322);
            return this;
        }

        public CrossFadeFactory build() {
            TraceWeaver.i(33330);
            CrossFadeFactory result = transition;
            TraceWeaver.o(33330);
            return result;
        }
    }

}
