/*
 * Product parsed from the server's JSON: its id, price and granted features, with the pay page
 * showing 29.9 as 30 and 12.5 as 12.
 */
package com.welvevan.aohang193.net.common.vo;

import java.util.List;

public class ProductVO {

    private String id;
    private double price;
    private List<ProductFeatureVO> productFeatures;

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }
}
