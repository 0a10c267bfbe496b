/*
 * Formats a byte count in 1024-based units with at most two decimals; for example 1536 becomes 1.5
 * KB and 500 stays 500 B.
 */
package update.dialog;

import java.text.DecimalFormat;

public class SizeFormatter {

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            float kb = size / 1024f;
            return new DecimalFormat("###0.##").format(kb) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mb = size / (1024f * 1024);
            return new DecimalFormat("###0.##").format(mb) + " MB";
        } else {
            float gb = size / (1024f * 1024 * 1024);
            return new DecimalFormat("#######0.##").format(gb) + " GB";
        }
    }
}
