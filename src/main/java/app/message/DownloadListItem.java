package app.message;

import com.heytap.msp.push.mode.DataMessage;

/**
 * Event of the message badge count (RedPointHelper.updateRedPointNumber): the number to show and the
 * push message that brought it, null when none did.
 */
public class DownloadListItem {
    private final int count;
    private final DataMessage dataMessage;

    public DownloadListItem(int count, DataMessage dataMessage) {
        this.count = count;
        this.dataMessage = dataMessage;
    }

    public int getCount() {
        return count;
    }

    public DataMessage getDataMessage() {
        return dataMessage;
    }
}
