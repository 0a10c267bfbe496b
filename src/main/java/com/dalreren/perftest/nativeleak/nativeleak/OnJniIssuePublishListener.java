package com.dalreren.perftest.nativeleak.nativeleak;

import com.dalreren.perftest.nativeleak.bean.NativeLeakIssue;

/** Told each leak issue the native detector publishes. */
public interface OnJniIssuePublishListener {
    void onJniIssuePublish(NativeLeakIssue nativeLeakIssue);
}
