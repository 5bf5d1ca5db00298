package com.briterel.powerassist.vo;

import org.ksoap2.serialization.SoapObject;

public abstract class SoapVO {

	// constant representing the string embedded in a Soap Object when it is empty (from server)
	private static final String EMPTY_SOAP_RESPONSE = "anyType{}";
    protected static final String NA = "N/A";
    protected static final String EMPTY = "";

	protected static SoapObject DUMMY = new SoapObject(EMPTY, EMPTY);
	
	/*
	 * if input value equals EMPTY_SOAP_RESPONSE, then reset it to blank
	 */
	protected String removeEmptySoapEntry(String value){
	    
	    // Only an exact match of the empty marker is blanked, and value must not be null.
	    return value.equals(EMPTY_SOAP_RESPONSE) ? EMPTY : value;
	}

	/*
	 * check a Soap field at a given index for emptiness and return it 
	 */
	protected String obtainStringFromIndex(int index){
	
	    return removeEmptySoapEntry(getSoapObject().getPropertyAsString(index));
	}

	/*
	 * check a Soap field for emptiness and return it 
	 */
	protected String safelyObtainString(String field) {

	    // A missing field and an empty marker both come back as EMPTY.
	    return removeEmptySoapEntry(getSoapObject().getPropertySafelyAsString(field, EMPTY));
	}

	/*
	 * check a Soap field for emptiness and return it.  Provide a default value to be used if value is empty
	 */
	protected String safelyObtainString(String field, String defaultValue){
	    
	    return removeEmptySoapEntry(getSoapObject().getPropertySafelyAsString(field, defaultValue));
	}

	/*
	 * check a Soap field for emptiness and return it 
	 */
	protected SoapObject safelyObtainObject(String field) {

	    // A missing field returns the shared DUMMY object rather than null, and a field that is
	    // not a SoapObject fails the cast.
	    return (SoapObject)getSoapObject().getPropertySafely(field, DUMMY);
	}

	/*
	 * Ask child class to tell us it's instance of SoapObject
	 */
	protected abstract SoapObject getSoapObject();
}
