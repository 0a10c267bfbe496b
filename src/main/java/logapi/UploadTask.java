package logapi;

/**
 * A request to upload the log files of a tag; a forced task uploads whatever the thresholds say.
 */
public class UploadTask {
    public final String tag;
    public final boolean force;

    private UploadTask(Builder builder) {
        this.tag = builder.tag;
        this.force = builder.force;
    }

    public static class Builder {
        private String tag = "";
        private boolean force;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setForce(boolean force) {
            this.force = force;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
