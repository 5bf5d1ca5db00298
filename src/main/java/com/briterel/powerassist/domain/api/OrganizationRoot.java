package com.briterel.powerassist.domain.api;

import java.util.List;

/**
 * Top-level holder of the organizations response, whose list is under "values".
 */
public class OrganizationRoot {
    private List<Organization> values;

    public List<Organization> getValues() {
        return values;
    }
}
