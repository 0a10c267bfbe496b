package downloadtask;

/**
 * A download task as the download errors name it: its id and the name of what it fetches.
 */
public class DownloadInfo {

    private final String id;
    private final String name;

    public DownloadInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
