package com.dalreren.perftest.battery.upload;

import com.dalreren.perftest.upload.IUpload;
import com.dalreren.perftest.upload.bean.BaseIssue;
import com.dalreren.perftest.upload.report.ReportManager;

/** Battery issues go to the report manager under "battery". */
public class BatteryUpload implements IUpload<BaseIssue> {
    @Override
    public void upload(BaseIssue issue) {
        ReportManager.getInstance().report("battery", issue);
    }
}
