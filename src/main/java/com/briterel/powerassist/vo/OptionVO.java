package com.briterel.powerassist.vo;

import org.ksoap2.serialization.SoapObject;

/**
 * Component Product Catalog Value Object 
 * 
 * Member Variables:
 *  - String inBaseOption; // <inBaseOption xsi:type="xsd:boolean">false</inBaseOption>
 *  - String optionBlind; // <optionBlind xsi:type="xsd:boolean">false</optionBlind>
 *  - String optionCode; //<optionCode xsi:type="xsd:string">0408</optionCode>
 *  - String optionDNP; //<optionDNP xsi:type="xsd:boolean">false</optionDNP>
 *  - String optionDesc; //<optionDesc xsi:type="xsd:string">TERRACE GREEN</optionDesc>
 *  - String optionDescription; //<optionDescription xsi:type="xsd:string">TERRACE GREEN</optionDescription>
 *  - String optionGroup; //<optionGroup xsi:type="xsd:string">0400</optionGroup>
 *  - String optionGroupGeneric; //<optionGroupGeneric xsi:type="xsd:boolean">false</optionGroupGeneric>
 *  - String optionList; //<optionList xsi:type="xsd:string">MY11</optionList>
 *  - String optionStatus; //<optionStatus xsi:type="xsd:string">Active</optionStatus>
 *  - String optionType; //<optionType xsi:type="xsd:string">MY11</optionType>
 * 
 *
 */
public class OptionVO extends SoapVO {

  /** The Constant DEFAULT_OPTION_CODE. */
  private static final String DEFAULT_OPTION_CODE = "*";

/*XML Data Example for Wrapper Object:
  <productDataOptions>
    <orderedOption>
      <inBaseOption xsi:type="xsd:boolean">false</inBaseOption>
      <optionBlind xsi:type="xsd:boolean">false</optionBlind>
      <optionCode xsi:type="xsd:string">0408</optionCode>
      <optionDNP xsi:type="xsd:boolean">false</optionDNP>
      <optionDesc xsi:type="xsd:string">TERRACE GREEN</optionDesc>
      <optionDescription xsi:type="xsd:string">TERRACE GREEN</optionDescription>
      <optionGroup xsi:type="xsd:string">0400</optionGroup>
      <optionGroupGeneric xsi:type="xsd:boolean">false</optionGroupGeneric>
      <optionList xsi:type="xsd:string">MY11</optionList>
      <optionStatus xsi:type="xsd:string">Active</optionStatus>
      <optionType xsi:type="xsd:string">MY11</optionType>
    </orderedOption>
    <currentOption>
      <inBaseOption xsi:type="xsd:boolean">false</inBaseOption>
      <optionBlind xsi:type="xsd:boolean">false</optionBlind>
      <optionCode xsi:type="xsd:string">0408</optionCode>
      <optionDNP xsi:type="xsd:boolean">false</optionDNP>
      <optionDesc xsi:type="xsd:string">TERRACE GREEN</optionDesc>
      <optionDescription xsi:type="xsd:string">TERRACE GREEN</optionDescription>
      <optionGroup xsi:type="xsd:string">0400</optionGroup>
      <optionGroupGeneric xsi:type="xsd:boolean">false</optionGroupGeneric>
      <optionList xsi:type="xsd:string">MY11</optionList>
      <optionStatus xsi:type="xsd:string">Active</optionStatus>
      <optionType xsi:type="xsd:string">MY11</optionType>
    </currentOption>
  </productDataOptions>
 */
  
  // Global Variables
  // XML "boolean" Values
  public String inBaseOption;
  /**
   * Like inBaseOption, these hold the xsd:boolean text as received, such as "false", not a Java
   * boolean, so compare them as strings.
   */
  public String optionBlind;
  public String optionDNP;
  public String optionGroupGeneric;

  // String Values
  public String optionCode;
  public String optionDesc;
  /**
   * optionDesc and optionDescription come from separate tags and are stored separately; the sample
   * shows both with the same text.
   */
  public String optionDescription;
  public String optionGroup;
  public String optionList;
  public String optionStatus;
  public String optionType;
 
  
  /** The XML Tag Constants  */
  private static final String IN_BASE_OPTION = "inBaseOption";
  private static final String OPTION_BLIND = "optionBlind";
  private static final String OPTION_CODE = "optionCode";
  private static final String OPTION_DESC = "optionDesc";
  private static final String OPTION_DESCRIPTION = "optionDescription";
  private static final String OPTION_GROUP = "optionGroup";
  private static final String OPTION_GROUP_GENERIC = "optionGroupGeneric";
  private static final String OPTION_LIST = "optionList";
  private static final String OPTION_STATUS = "optionStatus";
  private static final String OPTION_TYPE = "optionType";
  private static final String OPTION_DNP = "optionDNP";

	// Private Reference to the SoapObject  
  private SoapObject mSoap;

  
  /**
   * Constructor with SoapObject.
   */
  public OptionVO(SoapObject option) {
    mSoap = option;
    // Blanks are set first so both constructors share the same starting state before the lookups
    // overwrite them.
    inititalizeFields();

    // NON-Blank "optionCode" defaults to DEFAULT_OPTION_CODE = '*' Asterisk
    this.inBaseOption = safelyObtainString(IN_BASE_OPTION);
    this.optionBlind  = safelyObtainString(OPTION_BLIND);
    // A literal "*" from the service and a missing code look the same afterwards.
    this.optionCode   = safelyObtainString(OPTION_CODE, DEFAULT_OPTION_CODE);
    this.optionDNP    = safelyObtainString(OPTION_DNP);
    this.optionDesc   = safelyObtainString(OPTION_DESC);
    this.optionDescription = safelyObtainString(OPTION_DESCRIPTION);
    this.optionGroup  = safelyObtainString(OPTION_GROUP);
    this.optionGroupGeneric = safelyObtainString(OPTION_GROUP_GENERIC);
    this.optionList = safelyObtainString(OPTION_LIST);
    this.optionStatus = safelyObtainString(OPTION_STATUS);
    this.optionType = safelyObtainString(OPTION_TYPE);
  }

  /**
   * Default constructor.
   */
  public OptionVO() {
    // Every field is "", including optionCode, which differs from the "*" the SOAP constructor
    // applies; mSoap stays null.
    inititalizeFields();
  }

  /**
   * Initialize all data variables with blank strings.
   */
  private void inititalizeFields() {
    this.inBaseOption  =  "";
    this.optionBlind   =  "";
    this.optionCode    =  "";
    this.optionDNP     =  "";
    this.optionDesc    =  "";
    this.optionDescription = "";
    this.optionGroup   =  "";
    this.optionGroupGeneric = "";
    this.optionList    =  "";
    this.optionStatus = "";
    this.optionType    =  "";
  }

  /*
   * (non-Javadoc)
   * @see com.briterel.powerassist.vo.SoapVO#getSoapObject()
   */
  @Override
  protected SoapObject getSoapObject() {
    return mSoap;
  }
}
