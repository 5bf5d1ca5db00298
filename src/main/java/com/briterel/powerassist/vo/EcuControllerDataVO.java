package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The Class EcuControllerDataVO.
 */
public class EcuControllerDataVO extends SoapVO {

  /** The Constant PRODUCT_SERIAL_NO. */
  private static final String PRODUCT_SERIAL_NO = "productSerialNo";
  /** The Constant CONTROLLER_INFO_BEANS. */
  private static final String CONTROLLER_INFO_BEANS = "controllerInfoBeans";
  /** The Constant ERROR_MESSAGE. */
  private static final String ERROR_MESSAGE = "errorMessage";
  /** The Constant ERROR_CODE. */
  private static final String ERROR_CODE = "errorCode";
  /** The Constant INFORMATION_NOT_FOUND. */
  private static final String INFORMATION_NOT_FOUND = "Product Serial Number is invalid or does not exist";
  /** The Constant INFORMATION_NOT_FOUND_ERROR_CODE. */
  private static final String INFORMATION_NOT_FOUND_ERROR_CODE = "-1";
  /** The Constant UNABLE_TO_RETRIEVE_DATA_MESSAGE. */
  private static final String UNABLE_TO_RETRIEVE_DATA_MESSAGE =
      "Not able to retrieve the serial number information. Please enter a valid " +
      "Harrowfield diesel engine or vehicle serial number. ";

  /** The product serial number. */
  public String productSerialNo;
  /** The ECU device data. */
  public ArrayList<EcuDataVO> ecuDeviceData = new ArrayList<EcuDataVO>();
  /** The error code. */
  public String errorCode;
  /** The error message. */
  public String errorMessage;
  private SoapObject mSoap;

  /**
   * Instantiates a new ECU controller data vo.
   */
  public EcuControllerDataVO() {
  }

  /**
   * Instantiates a new ECU controller data vo.
   * 
   * @param productSerialNumber
   *          the product serial number
   * @param ecuQueryData
   *          the ECU query data
   */
  public EcuControllerDataVO(String productSerialNumber, SoapObject ecuQueryData) {
    // Only controllerInfoBeans properties are read, and each non-null one adds an EcuDataVO in
    // document order. errorCode and errorMessage are never filled here and stay null. The serial
    // number comes from the caller, not from the SOAP data.
    mSoap = ecuQueryData;
    productSerialNo = productSerialNumber;

    SoapObject controllerData;

    PropertyInfo propertyInfo = new PropertyInfo();
    // A null ecuQueryData throws NullPointerException here.
    for (int i = 0; i < ecuQueryData.getPropertyCount(); i++) {

      ecuQueryData.getPropertyInfo(i, propertyInfo);
      String fieldName = propertyInfo.name;

      if (fieldName.equals(CONTROLLER_INFO_BEANS)) {
        controllerData = (SoapObject) propertyInfo.getValue();
        if (controllerData != null) {
          this.ecuDeviceData.add(new EcuDataVO(controllerData));
        }
      }
    }

  }

  /**
   * Gets the unable to retrieve data message.
   * 
   * @return the unable to retrieve data message
   */
  private String getUnableToRetrieveDataMessage() {
    return "<b>"
        + this.productSerialNo
        + "</b><br><br>" + UNABLE_TO_RETRIEVE_DATA_MESSAGE;
  }

  @Override
  protected SoapObject getSoapObject() {

    return mSoap;
  }

  /**
   * True only when at least one controller entry was added; an instance from the default
   * constructor has an empty list and returns false.
   */
  public boolean hasValues() {

    return this.ecuDeviceData.size() > 0;
  }

}
