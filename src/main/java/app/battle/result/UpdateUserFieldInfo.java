/*
 * Carries an int result code together with a list of UpdateUserFieldEntry items. Both static
 * factories return an instance with only the code set and the list left null. toString prints the
 * code and the list, relying on the list's own toString for the entries.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class UpdateUserFieldInfo {
    private int code;
    private List<UpdateUserFieldEntry> userFieldEntryList;

    public UpdateUserFieldInfo() {
        TraceWeaver.i(112514);
        TraceWeaver.o(112514);
    }

    /**
     * Gives the same result as createWithCode(3): the code becomes 3 and the entry list stays
     * null, so callers of getUserFieldEntryList must handle null.
     */
    public static UpdateUserFieldInfo createDefault() {
        TraceWeaver.i(112517);
        UpdateUserFieldInfo updateUserFieldInfo = new UpdateUserFieldInfo();
        updateUserFieldInfo.setCode(3);
        TraceWeaver.o(112517);
        return updateUserFieldInfo;
    }

    public static UpdateUserFieldInfo createWithCode(int code) {
        TraceWeaver.i(112520);
        UpdateUserFieldInfo updateUserFieldInfo = new UpdateUserFieldInfo();
        updateUserFieldInfo.setCode(code);
        TraceWeaver.o(112520);
        return updateUserFieldInfo;
    }

    public int getCode() {
        TraceWeaver.i(112522);
        int code = this.code;
        TraceWeaver.o(112522);
        return code;
    }

    public void setCode(int code) {
        TraceWeaver.i(112527);
        this.code = code;
        TraceWeaver.o(112527);
    }

    public List<UpdateUserFieldEntry> getUserFieldEntryList() {
        TraceWeaver.i(112531);
        List<UpdateUserFieldEntry> userFieldEntryList = this.userFieldEntryList;
        TraceWeaver.o(112531);
        return userFieldEntryList;
    }

    /**
     * Keeps the given reference without copying it, so a list changed by the caller afterwards is
     * what getUserFieldEntryList and toString see.
     */
    public void setUserFieldEntryList(List<UpdateUserFieldEntry> userFieldEntryList) {
        TraceWeaver.i(112535);
        this.userFieldEntryList = userFieldEntryList;
        TraceWeaver.o(112535);
    }

    @Override
    public String toString() {
        // A null list prints as userFieldEntryList=null rather than throwing; for example,
        // createDefault().toString() yields UpdateUserFieldInfo{code=3, userFieldEntryList=null}.
        TraceWeaver.i(112539);
        String result = "UpdateUserFieldInfo{code=" + this.code + ", userFieldEntryList=" + this.userFieldEntryList + "}";
        TraceWeaver.o(112539);
        return result;
    }
}
