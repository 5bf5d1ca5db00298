package com.briterel.powerassist.vo;

import com.briterel.powerassist.exception.LinkifiedException;

import org.ksoap2.serialization.SoapObject;

/**
 * Wrapper Object for the XML Call to the product data Web Service 
 * Acts as Parent for the Component Product Catalog and Data Options.
 * 
 * Member Variables:
 *  - SoapObject mSoap; // mSoap.toString() ref. to the Raw XML Data
 *  - String productSerialNo; // Product Serial Number
 *  - String errorCode; // Error Code
 *  - String errorMessage; // Error Message
 *  - ComponentVO components; // Component Product Catalog/Options
 * 
 */
public class ProductDataOpVO extends SoapVO {

  private static final String PRODUCT_SERIAL_NO = "productSerialNo";
  private static final String COMPONENTS = "components";
  private static final String UNABLE_TO_RETRIEVE_DATA_MESSAGE = 
      "Not able to retrieve the serial number information. Please enter a valid " +
      "Harrowfield diesel engine or vehicle serial number. ";
  private static final String ERROR_CODE = "errorCode";
  private static final String ERROR_MESSAGE = "errorMessage";
  private static final String INFORMATION_NOT_FOUND = "Product Serial Number is invalid or does not exist";
  private static final String INFORMATION_NOT_FOUND_ERROR_CODE = "-1";

  // Global Variables
  public String productSerialNo;
  public String errorCode;
  public String errorMessage;
  public ComponentVO components;

  private SoapObject mSoap;

  /**
   * Constructor with SoapObject.
   * 
   * @throws Exception if the serial number is unknown or the components cannot be read
   */
  public ProductDataOpVO(SoapObject opDetails) throws Exception {

    mSoap = opDetails;
    SoapObject currentObject = null;
    this.productSerialNo = this.safelyObtainString(PRODUCT_SERIAL_NO);
    
    // Additional Error Handling 
    this.errorCode = this.safelyObtainString(ERROR_CODE);
    this.errorMessage = this.safelyObtainString(ERROR_MESSAGE);
    
    // Either the "-1" code or this exact message text marks an unknown serial; the message must
    // match character for character.
    if(this.errorCode.equals(INFORMATION_NOT_FOUND_ERROR_CODE) ||
        this.errorMessage.equals(INFORMATION_NOT_FOUND)){
      // The message shows the serial in bold followed by two line breaks, as HTML markup; the
      // serial is also passed separately.
      throw new LinkifiedException(this.getUnableToRetrieveDataMessage(), this.productSerialNo);
    }
    
    // Any failure while reading components is rethrown as a plain Exception carrying the service's
    // errorMessage; the original exception is not attached.
    try {
      currentObject  = this.safelyObtainObject(COMPONENTS);
      this.components = new ComponentVO(currentObject);
    
      // The component's own serial, when present, replaces the one returned at the top level.
      if(!components.componentSerialNumber.isEmpty()) {
          productSerialNo = components.componentSerialNumber;
      }
    } catch(Exception e) {
      throw new Exception(this.errorMessage);
    }
  }

  /**
   * Default constructor.
   */
  public ProductDataOpVO() {
  }

  /**
   * Gets the unable to retrieve data message with emphasized productSerialNo
   * 
   * @return the unable to retrieve data message
   */
  private String getUnableToRetrieveDataMessage() {
    return "<b>" + this.productSerialNo + "</b><br><br>" + UNABLE_TO_RETRIEVE_DATA_MESSAGE;
  }

  /*
   * (non-Javadoc)
   * @see com.briterel.powerassist.vo.SoapVO#getSoapObject()
   */
  @Override
  public SoapObject getSoapObject() {
    return mSoap;
  }

  /**
   * Only usable on instances built from a SoapObject; the default constructor leaves components
   * null.
   */
  public boolean hasValues() {
    return this.components.hasValues();
  }
}
