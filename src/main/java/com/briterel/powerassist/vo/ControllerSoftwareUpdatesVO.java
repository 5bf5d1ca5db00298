package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Software update rows built from JSON rather than SOAP, so getSoapObject returns null.
 */
public class ControllerSoftwareUpdatesVO extends SoapVO {

  private static final String CONTROLLER_SOFTWARE_UPDATES = "controllerSoftwareUpdates";
  private static final String REMOTE_CERTIFIED = "remoteCertified";
  private static final String SECTION_DETAILS = "sectionDetails";
  private static final String SOFTWARE_VERSION = "softwareVersion";
  private static final String AVAILABLE_VERSION = "availableVersion";
  private static final String TLA = "tla";
  
  public String productSerialNumber;
  public ArrayList<SoftwareVO> sectionDetails = new ArrayList<SoftwareVO>();
  
  private JSONObject mJson;
  
  public ControllerSoftwareUpdatesVO(String productSerialNumber, JSONObject softwareData) throws JSONException {
    
    this.productSerialNumber = productSerialNumber;
    // With no JSON the list holds one all-"N/A" row; with JSON it holds one row per section,
    // possibly none. Missing keys or wrong value types throw.
    if(softwareData != null) {
      mJson = softwareData;
      JSONArray softwareDetails = mJson.getJSONArray(CONTROLLER_SOFTWARE_UPDATES);
      for(int i=0; i<softwareDetails.length(); i++){
        JSONObject allSoftwareDetails = (JSONObject) softwareDetails.get(i);
        // The entry's remoteCertified flag is copied to each of its ENGINE sections.
        Boolean isRemoteCertifeid = allSoftwareDetails.getBoolean(REMOTE_CERTIFIED);
        JSONArray controllerDetails = allSoftwareDetails.getJSONArray(SECTION_DETAILS);
        for(int j=0; j<controllerDetails.length(); j++) {
          JSONObject obj = (JSONObject) controllerDetails.get(j);
          SoftwareVO soft = new SoftwareVO();
          String tla = obj.getString(TLA);
          // Only ENGINE sections, in any letter case, carry real values; other sections still add
          // an all-"N/A" row, keeping one row per section.
          if(tla.equalsIgnoreCase("ENGINE")){
            soft.setRemoteCertified(isRemoteCertifeid.toString());
            soft.setSoftwareVersion(obj.getString(SOFTWARE_VERSION));
            soft.setAvailableVersion(obj.getString(AVAILABLE_VERSION));
          } else {
            soft.setRemoteCertified("N/A");
            soft.setSoftwareVersion("N/A");
            soft.setAvailableVersion("N/A");
          }
          sectionDetails.add(soft);
        }
      }
    } else {
      SoftwareVO soft = new SoftwareVO();
      soft.setRemoteCertified("N/A");
      soft.setSoftwareVersion("N/A");
      soft.setAvailableVersion("N/A");
      sectionDetails.add(soft);
    }
  }

  @Override
  protected SoapObject getSoapObject() {
    return null;
  }

}
