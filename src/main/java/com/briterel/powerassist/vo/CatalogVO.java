/*
 * Holds one catalog, built from a SOAP object whose every non-null child becomes a CatalogEntryVO,
 * in response order. The catalog type is supplied by the caller; CatalogsVO passes the child's
 * property name.
 */
package com.briterel.powerassist.vo;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * @category ValueObject
 */
public class CatalogVO {

	private SoapObject mSoap;
	/**
	 * Stays empty for catalogs built with the no-argument constructor.
	 */
	private String catalogType = "";

	private List<CatalogEntryVO> catalogEntries;

	public CatalogVO() {
		initializeValues();
	}

	public CatalogVO(SoapObject pSoap, String pCatalogType) {
		mSoap = pSoap;

		initializeValues();
		PropertyInfo propertyInfo = new PropertyInfo();
		SoapObject nestedObject = null;
		CatalogEntryVO catalogEntry = null;
		catalogType = pCatalogType;

		for (int loop = 0; loop < pSoap.getPropertyCount(); loop++) {
			pSoap.getPropertyInfo(loop, propertyInfo);
			String fieldName = propertyInfo.name;

			// Children are used regardless of their property name, and a null value is skipped.
			nestedObject = (SoapObject) propertyInfo.getValue();
			if (nestedObject != null) {
				catalogEntry = CatalogEntryVO.createCatalog(nestedObject);
				catalogEntries.add(catalogEntry);
			}
		}
	}

	private void initializeValues() {
		catalogEntries = new ArrayList<CatalogEntryVO>();
	}

	public List<CatalogEntryVO> getCatalogEntries() {
		return catalogEntries;
	}

	public String getCatalogType() {
		return catalogType;
	}

}
