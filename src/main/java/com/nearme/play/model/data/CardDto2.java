/*
 * Holds one card's settings on top of ResourceDto: an enabled flag, a list of TaskItemDto entries,
 * text fields, a level and several optional Integer counters. Its getters turn unset text into an
 * empty string and unset rank and count values into 0. equals and hashCode read every field they
 * compare through those getters, so an unset field and its default count as the same value. Every
 * method except hashCode opens with TraceWeaver.i and calls TraceWeaver.o with the same number on
 * each return path.
 */
package com.nearme.play.model.data;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.Objects;

public class CardDto2  extends ResourceDto {

    /**
     * enabled, subTitle and weight are stored and exposed but take no part in equals or hashCode,
     * so two cards that differ only in these fields are equal.
     */
    private boolean enabled;
    private List<TaskItemDto> items;
    private String actionParam;
    private String title;
    private String subTitle;
    private int level;

    private String imageUrl;
    /**
     * rank, minCount and maxCount are boxed so they can be unset, and their getters report unset
     * as 0; weight has no such default.
     */
    private Integer rank;
    private Integer weight;
    private Integer minCount;
    private Integer maxCount;

    public CardDto2() {
        TraceWeaver.i(133458);
        TraceWeaver.o(133458);
    }

    public boolean isEnabled() {
        TraceWeaver.i(133459);
        boolean enabled = this.enabled;
        TraceWeaver.o(133459);
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(133460);
        this.enabled = enabled;
        TraceWeaver.o(133460);
    }

    /**
     * Returns the stored list itself, or null when unset. equals treats two unset lists as equal.
     */
    public List<TaskItemDto> getItems() {
        TraceWeaver.i(133461);
        List<TaskItemDto> list = this.items;
        TraceWeaver.o(133461);
        return list;
    }

    public void setItems(List<TaskItemDto> items) {
        TraceWeaver.i(133462);
        this.items = items;
        TraceWeaver.o(133462);
    }

    public String getActionParam() {
        TraceWeaver.i(133463);
        // A null actionParam comes back as an empty string, so equals can call methods on the
        // result without a null check.
        if (this.actionParam == null) {
            TraceWeaver.o(133463);
            return "";
        } else {
            TraceWeaver.o(133463);
            return actionParam;
        }
    }

    public String getTitle() {
        TraceWeaver.i(133465);
        if (this.title == null) {
            TraceWeaver.o(133465);
            return "";
        } else {
            TraceWeaver.o(133465);
            return title;
        }
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133464);
        this.actionParam = actionParam;
        TraceWeaver.o(133464);
    }

    /**
     * Unlike the title getter, this returns the raw field, so a card with no subtitle yields null.
     */
    public String getSubTitle() {
        TraceWeaver.i(133467);
        String subTitle = this.subTitle;
        TraceWeaver.o(133467);
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(133468);
        this.subTitle = subTitle;
        TraceWeaver.o(133468);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133466);
        this.title = title;
        TraceWeaver.o(133466);
    }

    public int getLevel() {
        TraceWeaver.i(133469);
        int i = this.level;
        TraceWeaver.o(133469);
        return i;
    }

    public void setLevel(int level) {
        TraceWeaver.i(133470);
        this.level = level;
        TraceWeaver.o(133470);
    }

    public String getImageUrl() {
        TraceWeaver.i(133471);
        if (this.imageUrl == null) {
            TraceWeaver.o(133471);
            return "";
        }
        TraceWeaver.o(133471);
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        TraceWeaver.i(133472);
        this.imageUrl = imageUrl;
        TraceWeaver.o(133472);
    }

    public Integer getRank() {
        TraceWeaver.i(133474);
        // A null rank is reported as 0, so equals sees an unset rank and an explicit 0 as equal.
        if (this.rank == null) {
            Integer result = Integer.valueOf(0);
            TraceWeaver.o(133474);
            return result;
        }
        TraceWeaver.o(133474);
        return rank;
    }

    public void setRank(Integer rank) {
        TraceWeaver.i(133473);
        this.rank = rank;
        TraceWeaver.o(133473);
    }

    /**
     * Returns the boxed field as stored, so it is null when no weight was set.
     */
    public Integer getWeight() {
        TraceWeaver.i(133475);
        Integer num = this.weight;
        TraceWeaver.o(133475);
        return num;
    }

    public void setWeight(Integer weight) {
        TraceWeaver.i(133476);
        this.weight = weight;
        TraceWeaver.o(133476);
    }

    /**
     * A null maxCount is reported as 0, the same default the minCount getter uses.
     */
    public Integer getMaxCount() {
        TraceWeaver.i(133477);
        if (this.maxCount == null) {
            Integer result = Integer.valueOf(0);
            TraceWeaver.o(133477);
            return result;
        }
        TraceWeaver.o(133477);
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        TraceWeaver.i(133478);
        this.maxCount = maxCount;
        TraceWeaver.o(133478);
    }

    public Integer getMinCount() {
        TraceWeaver.i(133479);
        if (this.minCount == null) {
            Integer result = Integer.valueOf(0);
            TraceWeaver.o(133479);
            return result;
        }
        TraceWeaver.o(133479);
        return minCount;
    }

    public void setMinCount(Integer minCount) {
        TraceWeaver.i(133480);
        this.minCount = minCount;
        TraceWeaver.o(133480);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        TraceWeaver.i(133481);
        // instanceof rejects null and any object that is not a CardDto2, while still accepting
        // subclasses of CardDto2.
        if (!(o instanceof CardDto2)) {
            TraceWeaver.o(133481);
            return false;
        }
        CardDto2 otherDto = (CardDto2) o;
        // Items go through Objects.equals, so two null lists match, and every other operand comes
        // from a defaulting getter or a primitive. For example, a card whose title is null and a
        // card whose title was set to an empty string compare equal on that field.
        boolean result = Objects.equals(this.getItems(), otherDto.getItems())
                && this.getActionParam().equals(otherDto.getActionParam())
                && this.getTitle().equals(otherDto.getTitle())
                && this.getLevel() == otherDto.getLevel()
                && this.getImageUrl().equals(otherDto.getImageUrl())
                && this.getRank().equals(otherDto.getRank())
                && this.getMaxCount().equals(otherDto.getMaxCount())
                && this.getMinCount().equals(otherDto.getMinCount());
        TraceWeaver.o(133481);
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same eight values equals compares, taken through the same getters, so equal
        // cards share a hash. For example, a level of 2 is added before four more multiplications
        // by 31, so it contributes 2 × 923521 = 1847042 to the sum, with int overflow wrapping.
        int result = Objects.hashCode(this.getItems());
        result = 31 * result + this.getActionParam().hashCode();
        result = 31 * result + this.getTitle().hashCode();
        result = 31 * result + this.getLevel();
        result = 31 * result + this.getImageUrl().hashCode();
        result = 31 * result + this.getRank().hashCode();
        result = 31 * result + this.getMaxCount().hashCode();
        result = 31 * result + this.getMinCount().hashCode();
        return result;
    }
}
