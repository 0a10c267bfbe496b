package com.heytap.log.uploader;

import java.io.File;
import java.util.List;

/** The log SDK's upload of a module's log files: what is reported and who hears the outcome. */
public class UploadManager {

    /** The log files of one report and the business type they are reported under. */
    public static class ReportBody {
        public final String businessType;
        public final List<File> files;

        public ReportBody(String businessType, List<File> files) {
            this.businessType = businessType;
            this.files = files;
        }
    }

    public interface ReportUploaderListener {
        void onReporterSuccess(ResponseWrapper responseWrapper);

        void onReporterFailed(String reason, ReportBody reportBody);
    }
}
