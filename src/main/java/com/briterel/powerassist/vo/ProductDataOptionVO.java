package com.briterel.powerassist.vo;

import com.briterel.powerassist.app.PowerAssistApplication;

import org.ksoap2.serialization.SoapObject;

/**
 * Wrapper to Hold OptionVO Data Structures
 * 
 * Member Variables:
 *  - OptionVO orderedOption;
 *  - OptionVO factoryOption;
 *  - OptionVO currentOption;
 *  - String optionGroup;           // Ex: 0400
 *  - String optionGroupDesc       // Ex: Exterior
 *  - String reportedBy;            // Ex: 2011-01-27T03:33:00.000Z  
 */

/*XML Data Example for Wrapper Object:
  <productDataOptions>
    <optionGroup xsi:type="xsd:string">0400</optionGroup>
    <optionGroupDesc xsi:type="xsd:string">Exterior</optionGroupDesc>
    <orderedOption xsi:nil="true" />
    <factoryOption xsi:nil="true" />
    <reportedBy xsi:type="xsd:dateTime">2011-01-27T03:33:00.000Z</reportedBy>
  </productDataOptions>
 *
 */
public class ProductDataOptionVO extends SoapVO {

  private static final String DESCRIPTION_NOT_AVAILABLE = "Description not available";
  /** The XML Tag Constants  */
  private static final String OPTION_GROUP = "optionGroup";
  private static final String OPTION_GROUP_DESC = "optionGroupDesc";
  private static final String ORDERED_OPTION = "orderedOption";
  private static final String REPORTED_BY = "reportedBy";
  private static final String FACTORY_OPTION = "factoryOption";
  private static final String CURRENT_OPTION = "currentOption";
  
  // Global Variables
  public String optionGroup;
  public String optionGroupDesc;
  public OptionVO orderedOption;
  public OptionVO factoryOption;
  public OptionVO currentOption;
  public String reportedBy;

  private SoapObject mSoap;

  /**
   * Constructor with SoapObject.
   */
  public ProductDataOptionVO(SoapObject opOption) {
    SoapObject soapObjectToParse;

    mSoap = opOption;
    initializeFields();
    
    this.optionGroup = safelyObtainString(OPTION_GROUP);
    this.optionGroupDesc = safelyObtainString(OPTION_GROUP_DESC);
    
    // look up a localized catalog option description when none is provided
    if(optionGroupDesc.equals("")) {
      optionGroupDesc = "ZZZZZ"; //sentinel value
      try {
        // The resource name is "cat_" plus the first two characters of optionGroup: "0400" gives
        // "cat_04". A group shorter than two characters throws StringIndexOutOfBoundsException,
        // which the catch turns into the sentinel.
        String localizedCatalogRef = "cat_" + optionGroup.substring(0, 2);
        int resourceId = 
            PowerAssistApplication.getApplication().getResources().getIdentifier(
                localizedCatalogRef, "string", 
                PowerAssistApplication.getApplication().getPackageName());
        
        // getIdentifier returns 0 when no such string resource exists, and getString(0) then
        // throws Resources.NotFoundException, which is also caught.
        optionGroupDesc = PowerAssistApplication.getApplication().getResources().getString(resourceId);
      } catch (Exception e) {
        // keep the sentinel value
      }
    }
    
    // Kept as the text received and not parsed.
    this.reportedBy = this.safelyObtainString(REPORTED_BY);

    // Parse XML and Load Global Variables - orderedOption    
    soapObjectToParse = this.safelyObtainObject(ORDERED_OPTION);
    this.orderedOption = new OptionVO(soapObjectToParse);

    // Parse XML and Load Global Variables - factoryOption    
    soapObjectToParse = this.safelyObtainObject(FACTORY_OPTION);
    this.factoryOption = new OptionVO(soapObjectToParse);

    // Parse XML and Load Global Variables - currentOption    
    soapObjectToParse = this.safelyObtainObject(CURRENT_OPTION);
    this.currentOption = new OptionVO(soapObjectToParse);
  }

  private void initializeFields() {
    this.optionGroup = "";
    this.optionGroupDesc = "";
    this.reportedBy = "";
    this.orderedOption = new OptionVO();
    this.factoryOption = new OptionVO();
    this.currentOption = new OptionVO();
  }

  /**
   * Default constructor.
   */
  public ProductDataOptionVO() {
    
    initializeFields();
  }

  /*
   * (non-Javadoc)
   * @see com.briterel.powerassist.vo.SoapVO#getSoapObject()
   */
  @Override
  protected SoapObject getSoapObject() {
    return mSoap;
  }

  public boolean hasValues() {
    // The three OptionVO objects are joined through their toString, so the result depends on their
    // string form and not only on the text fields.
    String combo = this.optionGroup + this.optionGroupDesc
        + this.orderedOption + this.factoryOption + this.currentOption
        + this.reportedBy;
    
    return combo.length() > 0;
  }
}
