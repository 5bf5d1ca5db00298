/*
 * Holds one device record read from a SOAP object, as AfterTreatmentDeviceDataVO builds one per
 * AtdData child. The constructor walks the object's properties and copies DeviceType,
 * DevicePartNumber and DeviceSerialNumber through obtainStringFromIndex. Any field that is absent
 * keeps its empty-string default.
 */
package com.briterel.powerassist.vo;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * @category ValueObject
 * 
 */
public class AtdDataVO extends SoapVO {

	
	private static final String DEVICE_TYPE = "DeviceType";
	private static final String DEVICE_PART_NUMBER = "DevicePartNumber";
	private static final String DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";
	private static final String EMPTY = "";
 	private SoapObject mSoap;
	
 	
 	@Override
	 protected SoapObject getSoapObject() {
		 return mSoap;
	 }
	
	public String deviceType;
	public String devicePartNumber;
	public String deviceSerialNumber;
	
	
	private void initializeValues() {
		deviceType = EMPTY;
		devicePartNumber = EMPTY;
		deviceSerialNumber = EMPTY;		  
	}
	
 	
	public AtdDataVO() {
		initializeValues();
	}
 	
	public AtdDataVO(SoapObject pSoap) {
		mSoap = pSoap;
		initializeValues();   
		PropertyInfo propertyInfo = new PropertyInfo();
		// Properties with other names are ignored; if a name repeats, the later value wins because
		// each match overwrites the field.
		for (int loop = 0; loop < pSoap.getPropertyCount(); loop++) {
			pSoap.getPropertyInfo(loop, propertyInfo);
			String fieldName = propertyInfo.name;
			
			if (fieldName.equals(DEVICE_TYPE)) {
				deviceType = obtainStringFromIndex(loop);
			} else if (fieldName.equals(DEVICE_PART_NUMBER)) {
				devicePartNumber = obtainStringFromIndex(loop);
			} else if (fieldName.equals(DEVICE_SERIAL_NUMBER)) {
				deviceSerialNumber = obtainStringFromIndex(loop);
			}
		}
	}//end of constructor using SOAPObject
	   
	
	public boolean hasValues() {
		return checkFields();
	}
	   
	
	
	/**
	 * True when any field is non-empty: a serial number of "X" alone gives length 1 and therefore
	 * true, while three empty fields give false.
	 */
	private boolean checkFields() {
		return (deviceType + devicePartNumber + deviceSerialNumber).length() > 0;		
	}
	
	
}
