package com.briterel.powerassist.domain.api;

/**
 * An implement, such as a planter or a sprayer, with its category.
 */
public class Implement {
    private String id;
    private String name;
    private SimpleIdName category;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SimpleIdName getCategory() {
        return category;
    }
}
