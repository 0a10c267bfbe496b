// Stands in for the okdownload library's breakpoint info of a task (renamed package breakpoint): bytes written so
// far and the whole length.
package breakpoint;

public class DownloadInfo {
    private final long totalOffset;
    private final long totalLength;

    public DownloadInfo(long totalOffset, long totalLength) {
        this.totalOffset = totalOffset;
        this.totalLength = totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
