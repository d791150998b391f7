// Stand-in (Huawei Mobile Services, not rebuilt): a ready environment; nothing in it is read.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
