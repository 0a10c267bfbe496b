package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the app information block. Tags start at 101, as in TitleCompProps, leaving lower
 * numbers to CompProps; the numbers are a guess.
 */
public class AppInfoCompProps extends CompProps {

    @Tag(101)
    private long appId;

    @Tag(102)
    private String pkgName;

    @Tag(103)
    private String versionId;

    @Tag(104)
    private String developer;

    @Tag(105)
    private String privacyJump;

    @Tag(106)
    private List<PermissionContent> conventionalPermission;

    @Tag(107)
    private List<PermissionContent> sensitivePermission;

    public AppInfoCompProps() {
    }

    public long getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPrivacyJump() {
        return privacyJump;
    }

    public List<PermissionContent> getConventionalPermission() {
        return conventionalPermission;
    }

    public List<PermissionContent> getSensitivePermission() {
        return sensitivePermission;
    }
}
