/*
 * Reads a product's remote-access status from a SOAP element into two strings, matching properties
 * by exact name and leaving "" for any that are absent.
 */
package com.briterel.powerassist.vo;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The Class MachineRemoteAccessibleVO.
 */
public class MachineRemoteAccessibleVO extends SoapVO {

  /** The Constant EMPTY. */
  private static final String EMPTY = "";
  /** The Constant For Product Serial Number */
  private static final String PRODUCT_SERIAL_NUMBER = "pin";
  /** The Constant For Remote Accessible Code */
  private static final String REMOTE_ACCESSIBLE_CODE = "remoteAccessibleCode";

  // Global Variables
  public String productSerialNumber;
  public String remoteAccessibleCode;

  private SoapObject mSoap;


  /**
   * Initialize Member Values
   */
  private void initializeValues() {
    this.productSerialNumber = EMPTY;
    this.remoteAccessibleCode = EMPTY;
  }

  /**
   * Without a SOAP element, both fields are "" and getSoapObject returns null.
   */
  public MachineRemoteAccessibleVO() {
	  initializeValues();
  }

  public MachineRemoteAccessibleVO(SoapObject machineRemoteAccessible) {
    // Stored first because obtainStringFromIndex(i) refers to positions in this same element,
    // which getSoapObject returns.
    mSoap = machineRemoteAccessible;

    initializeValues();

    PropertyInfo propertyInfo = new PropertyInfo();

    // One reused PropertyInfo is refilled for each index. Other property names are skipped, and a
    // repeated name keeps the later value.
    for (int i = 0; i < machineRemoteAccessible.getPropertyCount(); i++) {

      machineRemoteAccessible.getPropertyInfo(i, propertyInfo);
      String fieldName = propertyInfo.name;

      // The serial number arrives under the property name "pin".
      if (fieldName.equals(PRODUCT_SERIAL_NUMBER)) {
        productSerialNumber = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(REMOTE_ACCESSIBLE_CODE)) {
        remoteAccessibleCode = obtainStringFromIndex(i);
      }
    }
  }

  @Override
  protected SoapObject getSoapObject() {
    return mSoap;
  }

  public boolean hasValues() {
    return checkFields();
  }
  
  private boolean checkFields() {
    // True when either field is non-empty.
    String values = this.productSerialNumber + this.remoteAccessibleCode;
    
    return values.length() > 0;
  }
}
