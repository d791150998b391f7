// Stand-in (Huawei Mobile Services, not rebuilt): a version that the app store lists.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String name_;
    private final String version_;
    private final int versionCode_;

    public ApkUpgradeInfo(String name_, String version_, int versionCode_) {
        this.name_ = name_;
        this.version_ = version_;
        this.versionCode_ = versionCode_;
    }

    public String getName_() {
        return name_;
    }

    public String getVersion_() {
        return version_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }
}
