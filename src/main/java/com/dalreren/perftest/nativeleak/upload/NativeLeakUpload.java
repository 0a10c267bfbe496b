package com.dalreren.perftest.nativeleak.upload;

import com.dalreren.perftest.nativeleak.bean.NativeLeakIssue;
import com.dalreren.perftest.upload.IUpload;
import com.dalreren.perftest.upload.report.ReportManager;

/** Native-leak issues go to the report manager under "native_leak". */
public class NativeLeakUpload implements IUpload<NativeLeakIssue> {
    @Override
    public void upload(NativeLeakIssue issue) {
        ReportManager.getInstance().report("native_leak", issue);
    }
}
