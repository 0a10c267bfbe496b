package account;

/**
 * Posted on the event bus when a sign-in with the system account ends; a result code other than 0
 * is a failure.
 */
public class SystemAccountLoginEvent {

    private final int resultCode;

    public SystemAccountLoginEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "SystemAccountLoginEvent{resultCode=" + resultCode + "}";
    }
}
