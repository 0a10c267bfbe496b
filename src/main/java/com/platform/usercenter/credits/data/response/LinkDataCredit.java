/*
 * Describes a jump link: its URL and type, the target app's package, version and OS version, a
 * fallback download link, and optional per-package variants. Credit2AccountData converts it into
 * LinkDataAccount. The download link becomes downloadUrl, and each non-null PackageConfig becomes
 * a LinkDetail. That detail takes its package name, version and URL from the entry, but its
 * linkType and osVersion from the outer object.
 */
package com.platform.usercenter.credits.data.response;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;
import com.platform.usercenter.proxy.entity.LinkDataAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转链接实体
 */
@Keep
public class LinkDataCredit {

    public String linkUrl;
    public String linkType;


    /**
     * new string 该app独有字段
     */
    public String packageName;
    public String appVersion;
    public String osVersion;

    /**
     * new string 备用链接
     */
    public String downloadLink;
    public String appName;
    /**
     * new json string
     * packageType: NEW：新包名信息；OLD：老包名信息；
     */
    public List<PackageConfig> multiplePackages;
    public String trackId;

    public LinkDataCredit() {
        TraceWeaver.i(4427);
        TraceWeaver.o(4427);
    }

    @Keep
    public static class PackageConfig implements Comparable {
        public String packageType;
        public String packageName;
        public String appVersion;
        public String linkUrl;

        public PackageConfig() {
            TraceWeaver.i(2254);
            TraceWeaver.o(2254);
        }

        @Override
        public int compareTo(Object o) {
            TraceWeaver.i(2260);
            // The result depends only on this entry: -1 when packageType is NEW in any letter
            // case, otherwise 1, including when packageType is null. The argument o is never read,
            // and 0 is never returned.
            int resutl = packageType != null && packageType.equalsIgnoreCase("NEW") ? -1 : 1;
            TraceWeaver.o(2260);
            return resutl;
        }
    }


    /**
     * Credit LinkData 兼容 用户中心跳转逻辑
     *
     * @param previous 当前linkData
     * @return 用户中心跳转linkData
     */
    public static LinkDataAccount Credit2AccountData(LinkDataCredit previous) {
        TraceWeaver.i(4429);
        // A null input gives null rather than an empty LinkDataAccount, so callers must check for
        // it.
        if (previous == null) {
            TraceWeaver.o(4429);
            return null;
        }
        LinkDataAccount current = new LinkDataAccount();
        current.downloadUrl = previous.downloadLink;
        // When multiplePackages is null, linkDetail is left unset and only downloadUrl is copied.
        // The top-level linkUrl, packageName, appVersion, appName and trackId are never copied.
        if (previous.multiplePackages != null) {
            // Sized to the source list so adding entries needs no growth.
            current.linkDetail = new ArrayList<>(previous.multiplePackages.size());
            for (int i = 0; i < previous.multiplePackages.size(); i++) {
                PackageConfig packageConfig = previous.multiplePackages.get(i);
                // Null entries are skipped, so linkDetail can be shorter than the source; for
                // example, three entries with one null give two details.
                if (packageConfig != null) {
                    LinkDataAccount.LinkDetail detail = new LinkDataAccount.LinkDetail();
                    detail.linkType = previous.linkType;
                    detail.appVersion = packageConfig.appVersion;
                    detail.packageName = packageConfig.packageName;
                    detail.linkUrl = packageConfig.linkUrl;
                    detail.osVersion = previous.osVersion;
                    current.linkDetail.add(detail);
                }
            }
        }
        TraceWeaver.o(4429);
        return current;
    }
}
