package com.briterel.powerassist.domain.api;

/**
 * A seed product of a seeding operation and the rate it is sown at.
 */
public class SeedAssignment {
    private Product product;
    private SimpleUnitValue rate;

    public Product getProduct() {
        return product;
    }

    public SimpleUnitValue getRate() {
        return rate;
    }
}
