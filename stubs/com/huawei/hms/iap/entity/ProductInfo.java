// Stand-in (Huawei Mobile Services, not rebuilt): a product (price type 0 consumable, 1 non-consumable, 2
// subscription).
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String price;
    private final String originalLocalPrice;

    public ProductInfo(String productId, int priceType, String price, String originalLocalPrice) {
        this.productId = productId;
        this.priceType = priceType;
        this.price = price;
        this.originalLocalPrice = originalLocalPrice;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }
}
