/*
 * Pairs a field identifier with a new value as two strings, with plain getters and setters and a
 * toString. UpdateUserFieldInfo holds a list of these.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;

public class UpdateUserFieldEntry {
    private String fieldId;
    private String newValue;

    public UpdateUserFieldEntry() {
        TraceWeaver.i(112549);
        TraceWeaver.o(112549);
    }

    public String getFieldId() {
        TraceWeaver.i(112558);
        String fieldId = this.fieldId;
        TraceWeaver.o(112558);
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        TraceWeaver.i(112565);
        this.fieldId = fieldId;
        TraceWeaver.o(112565);
    }

    public String getNewValue() {
        TraceWeaver.i(112570);
        String newValue = this.newValue;
        TraceWeaver.o(112570);
        return newValue;
    }

    public void setNewValue(String newValue) {
        TraceWeaver.i(112576);
        this.newValue = newValue;
        TraceWeaver.o(112576);
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null inside the
        // quotes; for example, fieldId "nick" with no value gives
        // UpdateUserFieldEntry{fieldId='nick', newValue='null'}.
        TraceWeaver.i(112583);
        String result = "UpdateUserFieldEntry{fieldId='" + this.fieldId + "', newValue='" + this.newValue + "'}";
        TraceWeaver.o(112583);
        return result;
    }
}
