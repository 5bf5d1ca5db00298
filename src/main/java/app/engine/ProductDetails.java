/*
 * Holds three device strings that start empty. With only a no-argument constructor the node stays
 * null, so values are set by assigning the public fields.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

public class ProductDetails extends SoapEntity
{
    private SoapObject node;
    public String deviceType;
    public String devicePartNumber;
    public String deviceSerialNumber;

    public ProductDetails()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.deviceType = "";
        this.devicePartNumber = "";
        this.deviceSerialNumber = "";
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }
}
