/*
 * Wraps one BaseItem with a stored hash code and a default value used when the item gives none.
 * resolveHashCode picks between item and default, while register and remove forward a Replaceable
 * to the PopupManager instance chosen by that Replaceable's own getHashCode, calling release and
 * requestShow respectively.
 */
package app.pool;

import com.dalreren.perftest.trace.TraceWeaver;

import ui.popup.PopupManager;

public class ItemHolder {
    private int hashCode;
    private int defaultPriority;
    private BaseItem item;

    public ItemHolder(int hashCode) {
        TraceWeaver.i(105909);
        this.hashCode = hashCode;
        TraceWeaver.o(105909);
    }

    public int resolveHashCode() {
        TraceWeaver.i(105920);
        BaseItem baseItem = this.item;
        if (baseItem != null) {
            // An item reporting 0 falls back to the default value
            int hashCode = baseItem.getHashCode() == 0 ? defaultPriority : this.item.getHashCode();
            TraceWeaver.o(105920);
            return hashCode;
        }
        // With no item set, the default is returned, which is 0 unless setDefaultPriority has run.
        int i = defaultPriority;
        TraceWeaver.o(105920);
        return i;
    }

    public ItemHolder() {
        TraceWeaver.i(105912);
        TraceWeaver.o(105912);
    }

    public void register(Replaceable replaceable) {
        TraceWeaver.i(105915);
        PopupManager.getInstance(replaceable.getHashCode()).release(replaceable);
        TraceWeaver.o(105915);
    }

    /**
     * Returns the field set by the constructor or setHashCode, without consulting the item.
     */
    public int getRawHashCode() {
        TraceWeaver.i(105918);
        int i = hashCode;
        TraceWeaver.o(105918);
        return i;
    }

    public Replaceable getItem() {
        TraceWeaver.i(105934);
        BaseItem baseItem = item;
        TraceWeaver.o(105934);
        return baseItem;
    }

    public void setDefaultPriority(int i) {
        TraceWeaver.i(105925);
        defaultPriority = i;
        TraceWeaver.o(105925);
    }

    public boolean remove(Replaceable replaceable) {
        TraceWeaver.i(105928);
        boolean requestShow = PopupManager.getInstance(replaceable.getHashCode()).requestShow(replaceable);
        TraceWeaver.o(105928);
        return requestShow;
    }

    public void setHashCode(int i) {
        TraceWeaver.i(105906);
        this.hashCode = i;
        TraceWeaver.o(105906);
    }

    public void setItem(BaseItem baseItem) {
        TraceWeaver.i(105937);
        this.item = baseItem;
        TraceWeaver.o(105937);
    }
}
