package com.briterel.powerassist.domain.api;

/**
 * The product of a seed or product assignment, such as a seed variety or a chemical.
 */
public class Product {
    private String productType;
    private String productName;

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }
}
