// Stands in for the okdownload library's speed calculator (renamed package stats), handed to each listener call;
// no caller reads a speed from it, so it counts nothing.
package stats;

public class ProgressStats {
}
