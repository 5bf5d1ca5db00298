/*
 * Defines the base-engine catalog type key that CatalogEntryVO labels.
 */
package com.briterel.powerassist.vo;

/**
 * @category ValueObject
 */
public class BaseEngineCatalogVO extends CatalogVO {

	public static final String CATALOG_TYPE = "ctmBaseEngine"; 
	
}
