/*
 * Declares the callbacks a card binder implements: binding a card or a view to data, reporting
 * exposure and item clicks, and sending typed events with string parameters. ExposureParams is the
 * mutable holder passed along with a click, carrying an index, an exposure key, a title and an
 * exposed flag.
 */
package app.card.bind;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface CardEventListener {
    void bindCard(View view, String key, CardDto cardDto);

    void bindView(View view, Object data);

    /**
     * extras is a ConcurrentHashMap, so callers cannot put null keys or values into it.
     */
    void onCardExpose(Context context, int position, ResourceDto resourceDto, ConcurrentHashMap<String, Object> extras);

    void onItemClick(View view, View itemView, ResourceDto resourceDto, ExposureParams params);

    void reportEvent(int eventType, ResourceDto resourceDto, Map<String, String> params);

    /**
     * Plain holder with no validation: the setters accept null and any index.
     */
    public static class ExposureParams {
        private int index;
        private String exposureKey;
        private String title;
        private boolean exposed;

        /**
         * Defaults are index -1 and an empty title. exposureKey stays null and exposed stays false
         * until they are set, so readers must handle a null key.
         */
        public ExposureParams() {
            TraceWeaver.i(107759);
            this.index = -1;
            this.title = "";
            TraceWeaver.o(107759);
        }

        public void setExposed(boolean exposed) {
            TraceWeaver.i(107783);
            this.exposed = exposed;
            TraceWeaver.o(107783);
        }

        public void setTitle(String title) {
            TraceWeaver.i(107772);
            this.title = title;
            TraceWeaver.o(107772);
        }

        public void setIndex(int index) {
            TraceWeaver.i(107765);
            this.index = index;
            TraceWeaver.o(107765);
        }

        public void setExposureKey(String exposureKey) {
            TraceWeaver.i(107788);
            this.exposureKey = exposureKey;
            TraceWeaver.o(107788);
        }

        public String getTitle() {
            TraceWeaver.i(107771);
            String title = this.title;
            TraceWeaver.o(107771);
            return title;
        }

        public int getIndex() {
            TraceWeaver.i(107762);
            int index = this.index;
            TraceWeaver.o(107762);
            return index;
        }

        public String getExposureKey() {
            TraceWeaver.i(107791);
            String exposureKey = this.exposureKey;
            TraceWeaver.o(107791);
            return exposureKey;
        }

        public boolean isExposed() {
            TraceWeaver.i(107776);
            boolean exposed = this.exposed;
            TraceWeaver.o(107776);
            return exposed;
        }
    }
}
