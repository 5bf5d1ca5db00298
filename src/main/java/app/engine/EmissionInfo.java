/*
 * Holds a node's emission certification attributes and two certificate document URLs derived from
 * them. The node constructor resets all fields, reads each attribute (absent ones become empty
 * strings), then builds both URLs from the values read. The build methods are public, so calling
 * them again rebuilds a URL from the current fields. The no-argument form leaves everything empty,
 * URLs included.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

public class EmissionInfo extends SoapEntity
{
    private SoapObject node;
    public String epaFamily;
    public String epaCertificate;
    public String emissionPartNo;
    public String emissionPartNo2;
    public String eurFamily;
    public String carbCertificate;
    public String rating;
    public String emissionYear;

    public String epaCertificateUrl;
    public String carbCertificateUrl;

    public EmissionInfo(SoapObject soapNode)
    {
        // Resetting first keeps both URL fields non-null before the build calls overwrite them.
        resetFields();

        this.node = soapNode;
        this.epaFamily = getAttributeValue("epaFamily");
        this.epaCertificate = getAttributeValue("epaCertificate");
        this.emissionPartNo = getAttributeValue("emissionPartNo");
        this.emissionPartNo2 = getAttributeValue("emissionPartNo2");
        this.eurFamily = getAttributeValue("eurFamily");
        this.carbCertificate = getAttributeValue("carbCertificate");
        this.rating = getAttributeValue("rating");
        this.emissionYear = getAttributeValue("emissionYear");

        buildEpaUrl();
        buildCarbUrl();

    }

    private void resetFields()
    {
        this.epaFamily = "";
        this.epaCertificate = "";
        this.emissionPartNo = "";
        this.emissionPartNo2 = "";
        this.eurFamily = "";
        this.carbCertificate = "";
        this.rating = "";
        this.emissionYear = "";

        this.epaCertificateUrl = "";
        this.carbCertificateUrl = "";
    }

    @Override
    protected SoapObject getNode(){
        return this.node;
    }

    public void buildCarbUrl()
    {
        String url = "http://www.brightfield.example/en_US/docs/services_and_support/emissions_information/emission_certificate/";
        // The URL is the base path, then the year, "/carb/", the certificate and ".pdf". With year
        // "2015" and certificate "ABC" it ends in "/2015/carb/ABC.pdf". Empty fields still give a
        // URL, ending in "//carb/.pdf".
        url += this.emissionYear + "/carb/" + this.carbCertificate + ".pdf";
        this.carbCertificateUrl = url;
    }

    public void buildEpaUrl()
    {
        String url = "http://www.brightfield.example/en_US/docs/services_and_support/emissions_information/emission_certificate/";
        url += this.emissionYear + "/epa/" + this.epaCertificate + ".pdf";
        this.epaCertificateUrl = url;
    }

    @Override
    public String toString()
    {
        // Leaves out both part numbers and the URLs.
        String results = "epa: " + this.epaFamily + ", ";
        results += "epaCert: " + this.epaCertificate + ", ";
        results += "eur: " + this.eurFamily + ", ";
        results += "carb: " + this.carbCertificate + ", ";
        results += "year: " + this.emissionYear + ", ";
        results += "rating: " + this.rating;
        return results;
    }

    public EmissionInfo()
    {
        resetFields();
    }
}
