package logrecord;

/**
 * One log line handed to a log sink: its level, tag and message.
 */
public class LogRecord {
    public int level;
    public String tag;
    public String msg;
}
