package com.briterel.powerassist.model;

/**
 * A model holding part of the searched product's data; SearchModel empties it before a new search.
 */
public interface ClearableModel {
    void clearModelData();
}
