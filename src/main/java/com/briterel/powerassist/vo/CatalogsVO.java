/*
 * Parses the top-level catalogs response. Each non-null child property becomes a CatalogVO whose
 * catalog type is that property's name, for example "ctmBaseEngine", which
 * CatalogEntryVO.getReadableCatalogType can turn into a label. Catalogs keep response order.
 */
package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * @category ValueObject
 */
public class CatalogsVO extends SoapVO {

	private SoapObject mSoap;
	public ArrayList<CatalogVO> catalogs;

	@Override
	protected SoapObject getSoapObject() {
		return mSoap;
	}

	public CatalogsVO() {
		initializeValues();
	}

	public CatalogsVO(SoapObject pSoap) {
		mSoap = pSoap;

		initializeValues();
		PropertyInfo propertyInfo = new PropertyInfo();
		SoapObject nestedObject = null;
		CatalogVO catalogVO = null;
		
		for (int loop = 0; loop < pSoap.getPropertyCount(); loop++) {
			pSoap.getPropertyInfo(loop, propertyInfo);
			String fieldName = propertyInfo.name;

			nestedObject = (SoapObject) propertyInfo.getValue();
			if (nestedObject != null) {
				catalogVO = new CatalogVO(nestedObject, fieldName);
				catalogs.add(catalogVO);
			}
		}
	}

	private void initializeValues() {
		catalogs = new ArrayList<CatalogVO>();
	}
}
