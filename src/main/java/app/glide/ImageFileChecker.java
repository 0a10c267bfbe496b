/*
 * Reports whether a file looks like an image by reading it into a ByteBuffer and asking Glide
 * header parsers for its type. The parsers sit in one static field set through
 * setImageHeaderParsers, and until they are set every file passes.
 */
package app.glide;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.util.ByteBufferUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public class ImageFileChecker {
    private static List<ImageHeaderParser> imageHeaderParsers;

    public static void setImageHeaderParsers(List<ImageHeaderParser> imageHeaderParsers) {
        TraceWeaver.i(32915);
        ImageFileChecker.imageHeaderParsers = imageHeaderParsers;
        TraceWeaver.o(32915);
    }

    public static boolean isImageFile(File file) {
        TraceWeaver.i(32916);
        // With no parsers the type cannot be checked, so the file is accepted.
        if(imageHeaderParsers == null || imageHeaderParsers.size() == 0) {
            TraceWeaver.o(32916);
            return true;
        } else if(file != null && file.exists() && file.length() != 0){
            boolean result = true;

            try {
                ByteBuffer byteBuffer = ByteBufferUtil.fromFile(file);
                ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(imageHeaderParsers, byteBuffer);
                if(type == ImageHeaderParser.ImageType.UNKNOWN) {
                    result = false;
                }
            } catch (Exception exception) {
                TraceWeaver.o(32916);
                return true;
            }

            TraceWeaver.o(32916);
            return result;
        } else {
            TraceWeaver.o(32916);
            return false;
        }
    }
}
