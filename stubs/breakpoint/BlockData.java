// Stands in for the okdownload library's block info (renamed package breakpoint); this stand-in downloads in one block.
package breakpoint;

public class BlockData {
}
