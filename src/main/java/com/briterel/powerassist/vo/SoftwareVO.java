/*
 * Holds the installed software version, an available version and a remote certification value as
 * plain strings, each filled and read only through its own setter and getter.
 */
package com.briterel.powerassist.vo;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SoftwareVO extends SoapVO {
    private String softwareVersion;
    private String availableVersion;
    private String remoteCertified;

    private JSONObject mJson;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getAvailableVersion() {
        return availableVersion;
    }

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    public String getRemoteCertified() {
        return remoteCertified;
    }

    public void setRemoteCertified(String remoteCertified) {
        this.remoteCertified = remoteCertified;
    }

    /**
     * Supplies no SOAP object, so the values here are set directly rather than read from a SOAP
     * response.
     */
    @Override
    protected SoapObject getSoapObject() {
        return null;
    }
}
