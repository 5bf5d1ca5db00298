/*
 * Turns a JSON controller-software response into a flat list of SoftwareVO rows for one product
 * serial number. Every section inside every update yields one row, with real version data only for
 * ENGINE sections and "N/A" elsewhere. With no JSON at all, the list holds a single all-"N/A" row.
 */
package com.briterel.powerassist.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ControllerSoftwareUpdatesVO extends SoapVO {

  private static final String CONTROLLER_SOFTWARE_UPDATES = "controllerSoftwareUpdates";
  private static final String REMOTE_CERTIFIED = "remoteCertified";
  private static final String SECTION_DETAILS = "sectionDetails";
  private static final String SOFTWARE_VERSION = "softwareVersion";
  private static final String AVAILABLE_VERSION = "availableVersion";
  private static final String TLA = "tla";
  
  public String productSerialNumber;
  /**
   * Created at declaration, so the constructor only appends to it. For example, two updates
   * holding three sections and one section give four rows.
   */
  public ArrayList<SoftwareVO> sectionDetails = new ArrayList<SoftwareVO>();
  
  private JSONObject mJson;
  
  public ControllerSoftwareUpdatesVO(String productSerialNumber, JSONObject softwareData) throws JSONException {
    
    this.productSerialNumber = productSerialNumber;
    if(softwareData != null) {
      mJson = softwareData;
      // Missing keys or wrong types make the org.json getters throw JSONException, which the
      // constructor passes on. An empty array leaves the list empty, without the "N/A" row.
      JSONArray softwareDetails = mJson.getJSONArray(CONTROLLER_SOFTWARE_UPDATES);
      for(int i=0; i<softwareDetails.length(); i++){
        JSONObject softwareUpdate = (JSONObject) softwareDetails.get(i);
        // Read once per update and shared by all of that update's ENGINE sections.
        Boolean isRemoteCertified = softwareUpdate.getBoolean(REMOTE_CERTIFIED);
        JSONArray controllerDetails = softwareUpdate.getJSONArray(SECTION_DETAILS);
        for(int j=0; j<controllerDetails.length(); j++) {
          JSONObject sectionDetail = (JSONObject) controllerDetails.get(j);
          SoftwareVO software = new SoftwareVO();
          String tla = sectionDetail.getString(TLA);
          // The comparison ignores case, so "engine" and "Engine" also match.
          if(tla.equalsIgnoreCase("ENGINE")){
            software.setRemoteCertified(isRemoteCertified.toString());
            software.setSoftwareVersion(sectionDetail.getString(SOFTWARE_VERSION));
            software.setAvailableVersion(sectionDetail.getString(AVAILABLE_VERSION));
          } else {
            software.setRemoteCertified("N/A");
            software.setSoftwareVersion("N/A");
            software.setAvailableVersion("N/A");
          }
          sectionDetails.add(software);
        }
      }
    } else {
      SoftwareVO software = new SoftwareVO();
      software.setRemoteCertified("N/A");
      software.setSoftwareVersion("N/A");
      software.setAvailableVersion("N/A");
      sectionDetails.add(software);
    }
  }

  @Override
  protected SoapObject getSoapObject() {
    // The data comes from JSON, so there is no SoapObject to return.
    return null;
  }

}
