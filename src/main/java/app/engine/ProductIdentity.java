/*
 * Plain holder for three strings that are read and written through accessors. The fields start
 * null until a setter runs.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

public class ProductIdentity extends SoapEntity
{
    private String softwareVersion;
    private String availableVersion;
    private String remoteCertified;

    @Override
    protected SoapObject getNode() { return null; }

    public ProductIdentity()
    {
    }

    public String getAvailableVersion() {
        return this.availableVersion;
    }

    public String getRemoteCertified() {
        return this.remoteCertified;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    public void setRemoteCertified(String remoteCertified) {
        this.remoteCertified = remoteCertified;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
