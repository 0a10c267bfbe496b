package route;

/**
 * An event that names an in-app route (such as "/welfare/task") for the page that serves it.
 */
public class RouteEvent {
    private final String path;

    public RouteEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
