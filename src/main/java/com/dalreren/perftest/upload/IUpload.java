package com.dalreren.perftest.upload;

import com.dalreren.perftest.upload.bean.BaseIssue;

/** Takes a plugin's issues on to the report server. */
public interface IUpload<T extends BaseIssue> {
    void upload(T issue);
}
