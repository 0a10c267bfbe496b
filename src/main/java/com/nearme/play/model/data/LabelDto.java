/*
 * An immutable single-string label that extends ResourceDto. The text is fixed in the only
 * constructor and afterwards can only be read, through getText.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class LabelDto extends ResourceDto {

    private final String text;

    public LabelDto(String text) {
        TraceWeaver.i(133844);
        this.text = text;
        TraceWeaver.o(133844);
    }

    public String getText() {
        TraceWeaver.i(133845);
        String result = text;
        TraceWeaver.o(133845);
        return result;
    }

}
