/*
 * An immutable holder that extends ResourceDto with one CharSequence, given at construction and
 * read back through getText.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class TextDto extends ResourceDto {

    /**
     * Only the reference is final. If a mutable CharSequence such as a StringBuilder is passed in,
     * later edits to it show through getText.
     */
    private final CharSequence text;

    public TextDto(CharSequence text) {
        TraceWeaver.i(133853);
        this.text = text;
        TraceWeaver.o(133853);
    }

    public CharSequence getText() {
        TraceWeaver.i(133852);
        CharSequence charSequence = text;
        TraceWeaver.o(133852);
        return charSequence;
    }

}
