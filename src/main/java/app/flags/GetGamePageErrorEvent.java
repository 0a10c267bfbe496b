package app.flags;

/**
 * Posted when a game page (list) failed to load: the error code and the page (location) it was for.
 */
public final class GetGamePageErrorEvent {
    private final int errorCode;
    private final int location;

    public GetGamePageErrorEvent(int errorCode, int location) {
        this.errorCode = errorCode;
        this.location = location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "GetGamePageErrorEvent{mErrorCode=" + errorCode + ", mLocation=" + location + '}';
    }
}
