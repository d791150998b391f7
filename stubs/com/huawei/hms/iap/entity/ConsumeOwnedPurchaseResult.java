// Stand-in (Huawei Mobile Services, not rebuilt): a consumed purchase; nothing in it is read.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
