// Stands in for the okdownload library's listener assist (renamed package assist) and its progress model.
package assist;

public class ListenerAssist {
    public static class ProgressModel {
    }
}
