package com.dalreren.perftest.upload.config;

import com.dalreren.perftest.upload.IUpload;
import com.dalreren.perftest.upload.bean.BaseIssue;

/** A plugin's configuration; each names the upload its issues go to. */
public abstract class BaseConfig {

    public abstract IUpload<? extends BaseIssue> getIssueIUpload();

    /** Hands the issue to this config's upload. */
    @SuppressWarnings("unchecked")
    public <T extends BaseIssue> void report(T issue) {
        ((IUpload<T>) getIssueIUpload()).upload(issue);
    }
}
