package com.briterel.powerassist.domain.api;

import java.util.List;

/**
 * One polygon of a boundary, made of its rings.
 */
public class Multipolygon {
    private List<Ring> rings;

    public List<Ring> getRings() {
        return rings;
    }
}
