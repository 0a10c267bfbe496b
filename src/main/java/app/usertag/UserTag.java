/*
 * A Gson-mapped tag with an id, content text, a count and a category, whose identity is its tagId
 * alone. equals and hashCode both use only tagId, so a set or map keyed by UserTag holds one entry
 * per id. For example, tags with tagId 7 and contents a and b are equal and both hash to 38.
 */
package app.usertag;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class UserTag {
    /**
     * Each SerializedName key matches its field name, so renaming a field leaves the JSON keys
     * unchanged.
     */
    @SerializedName("category")
    private int category;
    @SerializedName("content")
    private String content;
    @SerializedName("tagCount")
    private int tagCount;
    @SerializedName("tagId")
    private int tagId;

    public void setCategory(int category) {
        TraceWeaver.i(110385);
        this.category = category;
        TraceWeaver.o(110385);
    }

    public void setContent(String content) {
        TraceWeaver.i(110382);
        this.content = content;
        TraceWeaver.o(110382);
    }

    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(110386);
        // Anything that is not a UserTag, including null, is unequal, and subclasses also compare
        // by tagId.
        if (obj instanceof UserTag) {
            boolean result = this.tagId == ((UserTag) obj).tagId;
            TraceWeaver.o(110386);
            return result;
        }
        TraceWeaver.o(110386);
        return false;
    }

    public void setTagCount(int tagCount) {
        TraceWeaver.i(110380);
        this.tagCount = tagCount;
        TraceWeaver.o(110380);
    }

    public void setTagId(int tagId) {
        TraceWeaver.i(110373);
        this.tagId = tagId;
        TraceWeaver.o(110373);
    }

    public int getTagId() {
        TraceWeaver.i(110369);
        int tagId = this.tagId;
        TraceWeaver.o(110369);
        return tagId;
    }

    @Override
    public int hashCode() {
        TraceWeaver.i(110389);
        // Uses only tagId, so tags that are equal get the same hash whatever their content.
        int iHashCode = 31 + this.tagId;
        TraceWeaver.o(110389);
        return iHashCode;
    }

    public UserTag() {
        TraceWeaver.i(110365);
        TraceWeaver.o(110365);
    }

    public String getContent() {
        TraceWeaver.i(110381);
        String content = this.content;
        TraceWeaver.o(110381);
        return content;
    }

    @Override
    public String toString() {
        TraceWeaver.i(110390);
        // content is wrapped in single quotes, so a null content prints as 'null'.
        String result = "UserTag{tagId=" + this.tagId + ", tagCount=" + this.tagCount + ", content='" + this.content + "', category=" + this.category + '}';
        TraceWeaver.o(110390);
        return result;
    }

    public int getTagCount() {
        TraceWeaver.i(110378);
        int tagCount = this.tagCount;
        TraceWeaver.o(110378);
        return tagCount;
    }
}
