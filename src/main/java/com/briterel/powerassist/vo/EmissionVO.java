/*
 * Holds a component's emission certification data, read by tag name from a SOAP element. It also
 * derives download addresses for the EPA and CARB certificate PDFs from the model year and the
 * certificate numbers. Every field starts as "", so absent tags leave empty strings. The two URL
 * builders must run after the year and certificates are set, which the SOAP constructor does last.
 */
package com.briterel.powerassist.vo;

import org.ksoap2.serialization.SoapObject;

/**
 * ValueObject for Emission Data.
 */
public class EmissionVO extends SoapVO {

  /**
   * String Fields with SOAP equivalents
   */
  /** Constant String. */
  private static final String EMPTY = "";

  // SOAP Fields

  /** EPA family string. */
  public String epaFamily;

  /** EPA certificate string. */
  public String epaCertificate;

  /** EUR family string. */
  public String eurFamily;

  /** CARB Certificate string. */
  public String carbCertificate;

  /** Model emission year string. */
  public String emissionYear;

  public String rating;

  public String emissionPartNo;

  public String emissionPartNo2;

  /**
   * These fields contain the full urls for CARB & EPA certificates.
   */
  public String epaCertificateUrl;
  public String carbCertificateUrl;

  private static final String EMISSION_PART_NO2 = "emissionPartNo2";
  private static final String EMISSION_PART_NO = "emissionPartNo";

  private static final String CARB_CERTIFICATE = "carbCertificate";
  private static final String EPA_CERTIFICATE = "epaCertificate";
  private static final String EUR_FAMILY = "eurFamily";
  private static final String EPA_FAMILY = "epaFamily";
  private static final String EMISSION_YEAR = "emissionYear";
  private static final String RATING = "rating";

  /**
   * Base path; each certificate URL appends the year, "/", the agency folder, the certificate and
   * ".pdf".
   */
  private static final String emissionsUrl =
      "http://www.harrowfield.example/en_US/docs/services_and_support/emissions_information/emission_certificate/";
  private static final String CARB = "carb/";
  private static final String EPA = "epa/";
  private static final String PDF = ".pdf";

  /** Reference to SoapObject **/
  private SoapObject mSoap;

  /**
   * Default constructor.
   */
  public EmissionVO() {
    // URLs are not built here, so both stay "" until a make method is called.
    initializeFields();
  }

  /**
   * Constructor for with SoapObject.
   */
  public EmissionVO(SoapObject emissionInfo) {
    initializeFields();
    // Set before the lookups below, which take only a tag name and read the element that
    // getSoapObject returns.
    mSoap = emissionInfo;

    this.epaFamily = safelyObtainString(EPA_FAMILY);
    this.epaCertificate = safelyObtainString(EPA_CERTIFICATE);
    this.emissionPartNo = safelyObtainString(EMISSION_PART_NO);
    this.emissionPartNo2 = safelyObtainString(EMISSION_PART_NO2);
    this.eurFamily = safelyObtainString(EUR_FAMILY);
    this.carbCertificate = safelyObtainString(CARB_CERTIFICATE);
    this.rating = safelyObtainString(RATING);
    this.emissionYear = safelyObtainString(EMISSION_YEAR);

    // Built last because the builders concatenate emissionYear and the certificate fields as they
    // stand at the time of the call.
    makeEpaCertificateUrl();
    makeCarbCertificateUrl();
  }

  /**
   * Initialize default values
   */
  private void initializeFields() {
    this.epaFamily = EMPTY;
    this.epaCertificate = EMPTY;
    this.emissionPartNo = EMPTY;
    this.emissionPartNo2 = EMPTY;
    this.eurFamily = EMPTY;
    this.carbCertificate = EMPTY;
    this.rating = EMPTY;
    this.emissionYear = EMPTY;

    this.epaCertificateUrl = EMPTY;
    this.carbCertificateUrl = EMPTY;
  }

  /**
   * Create full url for EPA Certificate.
   */
  public void makeEpaCertificateUrl() {
    // Example: emissionYear "2015" and epaCertificate "ABC12" give the base path followed by
    // "2015/epa/ABC12.pdf". The URL is not recalculated automatically, so call this again after
    // changing either field.
    this.epaCertificateUrl =
        emissionsUrl + emissionYear + "/" + EPA + epaCertificate + PDF;
  }

  /**
   * Create full url for CARB Certificate.
   */
  public void makeCarbCertificateUrl() {
    // Same layout as the EPA URL, but with the "carb/" folder and carbCertificate.
    this.carbCertificateUrl =
        emissionsUrl + emissionYear + "/" + CARB + carbCertificate + PDF;
  }

  /*
   * (non-Javadoc)
   * @see com.briterel.powerassist.vo.SoapVO#getSoapObject()
   */
  @Override
  protected SoapObject getSoapObject() {
    return this.mSoap;
  }

  public boolean hasValues() {
    // The URL fields are left out because they always contain the base path once built, which
    // would make this true for any record.
    String values = this.epaFamily + this.epaCertificate + this.emissionPartNo
        + this.emissionPartNo2 + this.eurFamily + this.carbCertificate
        + this.rating + this.emissionYear;

    return (values.length() > 0);
  }

  @Override
  public String toString() {
    // Part numbers and URLs are not included.
    return "epa: " + epaFamily + ", epaCert: " + epaCertificate + ", eur: "
        + eurFamily + ", carb: " + carbCertificate + ", year: " + emissionYear
        + ", rating: " + rating;
  }

}
