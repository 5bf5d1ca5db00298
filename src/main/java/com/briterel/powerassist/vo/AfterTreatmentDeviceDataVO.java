package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * @category ValueObject
 */
public class AfterTreatmentDeviceDataVO extends SoapVO {

	private static final String PRODUCT_SERIAL_NO = "productSerialNo";
	
	private static final String ATD_DATA = "AtdData";

	private static final String ERROR_CODE = "errorCode";

	private static final String ERROR_MESSAGE = "errorMessage";

	private static final String INFORMATION_NOT_FOUND_ERROR_CODE = "-1";
	
	private static final String INFORMATION_NOT_FOUND = "Product Serial Number is invalid or does not exist";
	
	private static final String UNABLE_TO_RETRIEVE_DATA_MESSAGE = "Not able to retrieve the serial number information. Please enter a valid Acme diesel engine or vehicle serial number. ";

	private SoapObject mSoap;
	
	public String productSerialNo;
	
	public ArrayList<AtdDataVO> afterTreatmentDeviceData;
	
	public String errorCode;

	public String errorMessage;

	/**
	 * Builds HTML for display: the serial number in bold, two line breaks, then the fixed message.
	 */
	private String getUnableToRetrieveDataMessage() {
		return "<b>" + productSerialNo + "</b><br><br>" +UNABLE_TO_RETRIEVE_DATA_MESSAGE;	
	}
	
	public AfterTreatmentDeviceDataVO() {
		afterTreatmentDeviceData = new ArrayList<AtdDataVO>();
	}
	
	@Override
	protected SoapObject getSoapObject() {
		return mSoap;
	}

	
	/**
	 * Collects every AtdData child in response order. Other properties are ignored, and an AtdData
	 * with a null or plain string value is skipped. The single PropertyInfo is overwritten on each pass.
	 */
	public AfterTreatmentDeviceDataVO(String pProductSerialNo, SoapObject pSoap) {
		mSoap = pSoap;

		afterTreatmentDeviceData = new ArrayList<AtdDataVO>();
		productSerialNo = pProductSerialNo;
		
		
		AtdDataVO atdDataVo = null;
		// object.getProperty will return a string if there is no data in the XML column.
		// therefore, we need to check for the existence of the node.
		PropertyInfo propertyInfo = new PropertyInfo();
		SoapObject nestedObject = null;
		for (int loop = 0; loop < pSoap.getPropertyCount(); loop++) {
			pSoap.getPropertyInfo(loop, propertyInfo);
			String fieldName = propertyInfo.name;
			
			
			if (fieldName.equals(ATD_DATA)) {
				nestedObject = propertyInfo.getValue() instanceof SoapObject ? (SoapObject) propertyInfo.getValue() : null;
				if (nestedObject != null) {
					atdDataVo = new AtdDataVO(nestedObject);
					afterTreatmentDeviceData.add(atdDataVo);
				}
			}
		}
		
	}

	/**
	 * True only when at least one AtdData entry was parsed.
	 */
	public boolean hasValues() {
		return (afterTreatmentDeviceData.size() > 0);
	}


}
