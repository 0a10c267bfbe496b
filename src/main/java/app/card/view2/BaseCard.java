/*
 * Holds the report data and host activity shared by the card views. Subclasses read both public
 * fields directly.
 */
package app.card.view2;

import androidx.fragment.app.FragmentActivity;

import app.content.ReportData;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class BaseCard {


    public ReportData cardData;
    public FragmentActivity activity;

    public BaseCard(FragmentActivity act, ReportData data) {
        TraceWeaver.i(90004);
        this.cardData = data;
        this.activity = act;
        TraceWeaver.o(90004);
    }

    /**
     * Only drops the activity reference. GameButtonCard extends this to also unregister its
     * service listener.
     */
    public void clearActivity() {
        TraceWeaver.i(90006);
        this.activity = null;
        TraceWeaver.o(90006);
    }


}
