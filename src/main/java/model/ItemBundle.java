/*
 * Holds a numeric code and a list of PackageInfo2 entries. The code can be set but has no getter,
 * and the list is kept as the same reference that setItems receives.
 */
package model;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class ItemBundle {

    /**
     * Boxed, so it stays null until setCode is called.
     */
    private Integer code;
    private List<PackageInfo2> items;

    public void setCode(Integer code) {
        TraceWeaver.i(939);

        this.code = code;

        TraceWeaver.o(939);

    }

    public void setItems(List<PackageInfo2> items) {
        TraceWeaver.i(948);

        this.items = items;

        TraceWeaver.o(948);

    }

    public ItemBundle() {
        TraceWeaver.i(934);

        TraceWeaver.o(934);

    }

    public List<PackageInfo2> getItems() {
        TraceWeaver.i(945);

        List<PackageInfo2> var = items;

        TraceWeaver.o(945);

        return var;
    }

}
