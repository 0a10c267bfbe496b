// Stands in for the okdownload library's speed calculator (renamed package stats): bytes taken since the start.
package stats;

public class ProgressStats {
    private long bytes;

    public void downloading(long increaseBytes) {
        bytes += increaseBytes;
    }

    public long getBytes() {
        return bytes;
    }
}
