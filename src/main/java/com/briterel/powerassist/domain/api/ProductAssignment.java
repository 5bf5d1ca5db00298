package com.briterel.powerassist.domain.api;

/**
 * A product of an application operation and the rate it is applied at.
 */
public class ProductAssignment {
    private Product product;
    private SimpleUnitValue rate;

    public Product getProduct() {
        return product;
    }

    public SimpleUnitValue getRate() {
        return rate;
    }
}
