/*
 * Groups UserTags under a category id and a name, with plain getters and setters.
 */
package app.usertag;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class UserTagCategory {
    private int categoryId;
    private String name;
    private List<UserTag> userTags;

    public void setCategoryId(int categoryId) {
        TraceWeaver.i(110413);
        this.categoryId = categoryId;
        TraceWeaver.o(110413);
    }

    public int getCategoryId() {
        TraceWeaver.i(110411);
        int categoryId = this.categoryId;
        TraceWeaver.o(110411);
        return categoryId;
    }

    public void setName(String name) {
        TraceWeaver.i(110420);
        this.name = name;
        TraceWeaver.o(110420);
    }

    public String getName() {
        TraceWeaver.i(110416);
        String name = this.name;
        TraceWeaver.o(110416);
        return name;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getUserTags. A null list is kept as null.
     */
    public void setUserTags(List<UserTag> list) {
        TraceWeaver.i(110428);
        this.userTags = list;
        TraceWeaver.o(110428);
    }

    public List<UserTag> getUserTags() {
        TraceWeaver.i(110423);
        List<UserTag> userTags = this.userTags;
        TraceWeaver.o(110423);
        return userTags;
    }

    public UserTagCategory() {
        TraceWeaver.i(110408);
        TraceWeaver.o(110408);
    }

    @Override
    public String toString() {
        TraceWeaver.i(110434);
        // For standard lists, the list's own toString prints each UserTag through
        // UserTag.toString, for example userTags=[UserTag{tagId=7, ...}].
        String result = "UserTagCategory{categoryId=" + this.categoryId + ", name='" + this.name + "', userTags=" + this.userTags + '}';
        TraceWeaver.o(110434);
        return result;
    }
}
