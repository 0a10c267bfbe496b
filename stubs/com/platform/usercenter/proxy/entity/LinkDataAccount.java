package com.platform.usercenter.proxy.entity;

import java.util.List;

/**
 * Stands in for the account SDK's jump-link record (the SDK is not in any registry): where a link
 * leads, one detail per package that can open it, and where to download the app otherwise.
 */
public class LinkDataAccount {

    public String downloadUrl;

    public List<LinkDetail> linkDetail;

    public static class LinkDetail {
        public String linkType;
        public String appVersion;
        public String packageName;
        public String linkUrl;
        public String osVersion;
    }
}
