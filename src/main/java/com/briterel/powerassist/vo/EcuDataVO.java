package com.briterel.powerassist.vo;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The Class EcuDataVO.
 */
public class EcuDataVO extends SoapVO {

  /** The Constant FOCUS_LEVEL. */
  private static final String FOCUS_LEVEL = "focusLevel";
  /** The Constant ECU_PART_NUMBER. */
  private static final String ECU_PART_NUMBER = "ecuPartNo";
  /** The Constant ECU_SERIAL_NUMBER. */
  private static final String ECU_SERIAL_NUMBER = "ecuSerialNo";
  /** The Constant EMPTY. */
  private static final String EMPTY = "";

  /** The focus level. */
  public String focusLevel;
  /** The ECU part number. */
  public String ecuPartNumber;
  /** The ECU serial number. */
  public String ecuSerialNumber;

  private SoapObject mSoap;
  /**
   * Initialize values.
   */
  private void initializeValues() {
    this.focusLevel = EMPTY;
    this.ecuPartNumber = EMPTY;
    this.ecuSerialNumber = EMPTY;

  }

  /**
   * Instantiates a new ECU data vo.
   */
  public EcuDataVO() {
    initializeValues();
  }

  /**
   * Instantiates a new ECU data vo.
   * 
   * @param ecuQueryData
   *          the ECU query data
   */
  public EcuDataVO(SoapObject ecuQueryData) {
	  mSoap = ecuQueryData;
    // Fields are reset to "" before parsing, so a missing or nil tag leaves "" rather than null.
    initializeValues();
    PropertyInfo propertyInfo = new PropertyInfo();

    for (int i = 0; i < ecuQueryData.getPropertyCount(); i++) {
      ecuQueryData.getPropertyInfo(i, propertyInfo);
      String fieldName = propertyInfo.name;

      if (fieldName.equals(FOCUS_LEVEL)) {
        // A nil value keeps the "" default instead of being read.
        if (propertyInfo.getValue() != null) {
          this.focusLevel = obtainStringFromIndex(i);
        }
      }
      else if (fieldName.equals(ECU_PART_NUMBER)) {
        if (propertyInfo.getValue() != null) {
          this.ecuPartNumber = obtainStringFromIndex(i);
        }
      }
      else if (fieldName.equals(ECU_SERIAL_NUMBER)) {
        if (propertyInfo.getValue() != null) {
          this.ecuSerialNumber = obtainStringFromIndex(i);
        }
      }
    }

  }

  @Override
  protected SoapObject getSoapObject() {
    return mSoap;
  }

  public boolean hasValues() {
    return this.checkFields();
  }

  private boolean checkFields() {
    // True when any of the three fields is non-empty. Example: only ecuPartNo "123" gives "123",
    // so true; a default-built instance gives "" and false.
    String values = this.focusLevel + this.ecuPartNumber + 
        ecuSerialNumber;
    
    return values.length() > 0;
  }

}
