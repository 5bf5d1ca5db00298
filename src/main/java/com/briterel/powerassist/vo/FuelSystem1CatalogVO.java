package com.briterel.powerassist.vo;

/**
 * The Class FuelSystem1Catalog.
 */
public class FuelSystem1CatalogVO extends CatalogVO {

  /** The Constant CATALOG_TYPE. */
  public static final String CATALOG_TYPE = "ctmFuelSystem1";
}
