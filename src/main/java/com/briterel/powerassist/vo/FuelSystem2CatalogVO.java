package com.briterel.powerassist.vo;

/**
 * The Class FuelSystem2Catalog.
 */
public class FuelSystem2CatalogVO extends CatalogVO {
  /** The Constant CATALOG_TYPE. */
  public static final String CATALOG_TYPE = "ctmFuelSystem2";
}
