/*
 * Holds an image component's URL, width and height as plain fields on top of CompProps. The
 * constructor and every accessor wrap their work in a TraceWeaver.i and TraceWeaver.o pair that
 * share one number.
 */
package com.heytap.instant.game.web.proto.snippet.component.image;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ImageCompProps extends CompProps {


    public ImageCompProps() {
        TraceWeaver.i(52495);
        TraceWeaver.o(52495);
    }

    /**
     * Protostuff field numbers 101 to 103 identify these values in encoded data, so renumbering
     * them stops data encoded earlier from being read back into the right fields.
     */
    @Tag(101)
    private String imageUrl;
    @Tag(102)
    private int imageWidth;
    @Tag(103)
    private int imageHeight;

    public String getImageUrl() {
        TraceWeaver.i(52498);
        // The field is copied into a local before the closing TraceWeaver.o call, so the value
        // returned is the one read between the paired calls.
        String imageUrl = this.imageUrl;
        TraceWeaver.o(52498);
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        TraceWeaver.i(52503);
        this.imageUrl = imageUrl;
        TraceWeaver.o(52503);
    }

    public int getImageWidth() {
        TraceWeaver.i(52507);
        int imageWidth = this.imageWidth;
        TraceWeaver.o(52507);
        return imageWidth;
    }

    /**
     * Width and height are stored unchecked, so zero or negative values are kept as given.
     */
    public void setImageWidth(int imageWidth) {
        TraceWeaver.i(52512);
        this.imageWidth = imageWidth;
        TraceWeaver.o(52512);
    }

    public int getImageHeight() {
        TraceWeaver.i(52517);
        int imageHeight = this.imageHeight;
        TraceWeaver.o(52517);
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        TraceWeaver.i(52521);
        this.imageHeight = imageHeight;
        TraceWeaver.o(52521);
    }
}
