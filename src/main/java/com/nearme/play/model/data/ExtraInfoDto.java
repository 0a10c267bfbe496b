/*
 * Carries the display fields of one extra-info entry on top of ResourceDto: a label, a sub-label,
 * a summary, an icon URL and an integer sort position. Every accessor stores or returns its field
 * unchanged between TraceWeaver.i and TraceWeaver.o calls that share one number, so unset text
 * fields read back as null rather than as a default.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class ExtraInfoDto extends ResourceDto {
    private String label;
    /**
     * A primitive, so an entry whose sort index was never set reads as 0.
     */
    private int sortIndex;
    private String subLabel;
    private String summary;
    private String iconUrl;

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(133496);
        this.iconUrl = iconUrl;
        TraceWeaver.o(133496);
    }

    public void setLabel(String label) {
        TraceWeaver.i(133487);
        this.label = label;
        TraceWeaver.o(133487);
    }

    public void setSortIndex(int sortIndex) {
        TraceWeaver.i(133489);
        this.sortIndex = sortIndex;
        TraceWeaver.o(133489);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(133493);
        this.summary = summary;
        TraceWeaver.o(133493);
    }

    public void setSubLabel(String subLabel) {
        TraceWeaver.i(133491);
        this.subLabel = subLabel;
        TraceWeaver.o(133491);
    }

    public ExtraInfoDto() {
        TraceWeaver.i(133485);
        TraceWeaver.o(133485);
    }

    public String getIconUrl() {
        TraceWeaver.i(133495);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(133495);
        return iconUrl;
    }

    /**
     * No empty-string substitution happens here, so callers must handle a null label.
     */
    public String getLabel() {
        TraceWeaver.i(133486);
        String label = this.label;
        TraceWeaver.o(133486);
        return label;
    }

    public int getSortIndex() {
        TraceWeaver.i(133488);
        int i = this.sortIndex;
        TraceWeaver.o(133488);
        return i;
    }

    /**
     * Returns the stored summary as is, which is null until setSummary runs.
     */
    public String getSummary() {
        TraceWeaver.i(133492);
        String summary = this.summary;
        TraceWeaver.o(133492);
        return summary;
    }

    public String getSubLabel() {
        TraceWeaver.i(133490);
        String subLabel = this.subLabel;
        TraceWeaver.o(133490);
        return subLabel;
    }
}
