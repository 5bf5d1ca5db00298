/*
 * Builds a component record from one SOAP component element. The constructor walks the element's
 * properties once, copying scalar text into public string fields by exact property name and
 * turning each non-null productDataOptions child into a ProductDataOptionVO. After the loop it
 * looks up the catalogs and emissionInfo children by name and wraps them in CatalogsVO and
 * EmissionVO. The source SoapObject is kept so that getSoapObject returns the element whose
 * property indexes the constructor passes to the inherited helpers. hasValues reports whether any
 * of six identifying fields holds text.
 */
package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The Class ComponentVO.
 */
public class ComponentVO extends SoapVO {

  /** The Constant EMPTY. */
  private static final String EMPTY = "";
  /** The Constant For Component Serial Number */
  private static final String COMPONENT_SERIAL_NUMBER = "componentSerialNumber";
  /** The Constant Material */
  private static final String MATERIAL = "material";
  /** The Constant Model */
  private static final String MODEL = "modelNumber";
  /** The Constant For Product Base Code */
  private static final String PRODUCT_BASE_CODE = "productBaseCode";
  /** The Constant Product Options */
  private static final String PRODUCT_DATA_OPTIONS = "productDataOptions";
  /** The Constant For Component Type */
  private static final String COMPONENT_TYPE = "componentType";
  /** The Constant For Part Catalog */
  private static final String PART_CATALOG = "partCatalog";
  /** The Constant For Manufactured Date */
  private static final String MANUFACTURED_DATE = "manufacturedDate";
  /** The Constant For Catalogs */
  private static final String CATALOGS = "catalogs";
  /** The Constant For OemCatalog Customer */
  private static final String OEM_CATALOG_CUSTOMER = "oemCatalogCustomer";
  /** The Constant For OemCatalog Description */
  private static final String OEM_CATALOG_DESCRIPTION = "oemCatalogDescription";
  /** The Constant For OemCatalog URL */
  private static final String OEM_CATALOG_URL = "oemCatalogUrl";
  /** The Constant for Emissions */
  private static final String EMISSION_INFO = "emissionInfo";

  // Global Variables
  public String componentSerialNumber;
  public String material;
  public String modelNumber;
  public String productBaseCode;
  /**
   * One entry per productDataOptions property that carries a value, in the order the properties
   * appear in the SOAP element.
   */
  public ArrayList<ProductDataOptionVO> productDataOptions;
  public String componentType;
  public String partCatalog;
  public String manufacturedDate;
  public String oemCatalogCustomer;
  public String oemCatalogDescription;
  public String oemCatalogUrl;

  public CatalogsVO catalogs;

  public EmissionVO emissionInfo;

  /**
   * Set only by the SOAP constructor, so getSoapObject returns null for an instance made with the
   * no-argument constructor.
   */
  private SoapObject mSoap;


  /**
   * Initialize Member Values
   */
  private void initializeValues() {
    // A fresh list and empty strings mean that fields absent from the SOAP element read as ""
    // rather than null; the EmissionVO and CatalogsVO created here are replaced after the property
    // loop.
    this.productDataOptions = new ArrayList<ProductDataOptionVO>();
    this.componentSerialNumber = EMPTY;
    this.material = EMPTY;
    this.modelNumber = EMPTY;
    this.productBaseCode = EMPTY;
    this.manufacturedDate = EMPTY;
    this.partCatalog = EMPTY;
    this.componentType = EMPTY;
    this.oemCatalogCustomer = EMPTY;
    this.oemCatalogDescription = EMPTY;
    this.oemCatalogUrl = EMPTY;

    this.emissionInfo = new EmissionVO();
    this.catalogs = new CatalogsVO();

  }

  public ComponentVO(SoapObject component) {

    // Assigned before any obtainStringFromIndex call, because the index i used there is a position
    // in this same element and getSoapObject returns it.
    mSoap = component;

    initializeValues();

    SoapObject currentObject = null;

    // One PropertyInfo is reused, and getPropertyInfo overwrites its name and value on each pass,
    // so a value must be read within the same iteration.
    PropertyInfo propertyInfo = new PropertyInfo();

    for (int i = 0; i < component.getPropertyCount(); i++) {

      component.getPropertyInfo(i, propertyInfo);
      String fieldName = propertyInfo.name;

      // Names are matched exactly and case-sensitively. Unrecognised names are ignored, and a
      // scalar name that appears twice keeps the later value.
      if (fieldName.equals(COMPONENT_SERIAL_NUMBER)) {
        componentSerialNumber = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(MATERIAL)) {
        material = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(MODEL)) {
        modelNumber = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(PRODUCT_BASE_CODE)) {
        productBaseCode = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(PRODUCT_DATA_OPTIONS)) {
        // Unlike the scalar fields, this name may repeat; each occurrence adds another option
        // instead of replacing the previous one.
        currentObject = (SoapObject) propertyInfo.getValue();
        if (currentObject != null) { // skip productDataOptions entries without a value
          productDataOptions.add(new ProductDataOptionVO(currentObject));
        }
      }
      else if (fieldName.equals(COMPONENT_TYPE)) {
        componentType = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(PART_CATALOG)) {
        partCatalog = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(MANUFACTURED_DATE)) {
        manufacturedDate = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(OEM_CATALOG_CUSTOMER)) {
        oemCatalogCustomer = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(OEM_CATALOG_DESCRIPTION)) {
        oemCatalogDescription = obtainStringFromIndex(i);
      }
      else if (fieldName.equals(OEM_CATALOG_URL)) {
        oemCatalogUrl = obtainStringFromIndex(i);
      }

      // Runs on every pass, so an empty partCatalog becomes "N/A" as soon as one property has been
      // read, and a later partCatalog property that yields "" is replaced again. An element with
      // no properties skips the loop and leaves partCatalog as "".
      if(partCatalog.equals("")) {
        partCatalog = "N/A";
      }
    }

    // Catalogs and emissions are looked up by name rather than through the index loop, so their
    // position in the element does not matter.
    catalogs = new CatalogsVO(safelyObtainObject(CATALOGS));
    emissionInfo = new EmissionVO(safelyObtainObject(EMISSION_INFO));


  }

  /**
   * Runs no initialisation, so every field stays null, including productDataOptions and the nested
   * value objects.
   */
  public ComponentVO() {

  }

  @Override
  protected SoapObject getSoapObject() {
    return mSoap;
  }

  public boolean hasValues() {
    return checkFields();
  }

  /**
   * Returns true at the first option whose hasValues is true; an empty list gives false.
   */
  private boolean checkOptionValues() {
    boolean hasOption = false;

    for (ProductDataOptionVO opt : this.productDataOptions) {
      if (opt.hasValues()) {
        hasOption = true;
        break;
      }
    }
    return hasOption;
  }
  
  private boolean checkFields() {
    // Only these six fields count; modelNumber, the OEM catalog fields, the options and the nested
    // objects are ignored. Example: all six equal to "" gives length 0 and false, while
    // partCatalog "N/A" alone gives true.
    String values = this.partCatalog + this.manufacturedDate + 
        this.componentType + this.componentSerialNumber 
        + this.productBaseCode + this.material;
    
    return values.length() > 0;
  }
}
