/*
 * Immutable pair of a text label and an integer count, set once in the constructor and read
 * through getters.
 */
package voucher.model;

public class LabelCount {
    private String label;
    private int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
