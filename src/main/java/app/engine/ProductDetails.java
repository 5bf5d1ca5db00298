package app.engine;

import org.ksoap2.serialization.SoapObject;

public class ProductDetails extends SoapEntity
{
    private SoapObject node;
    public String model;
    public String serialPrefix;
    public String productName;

    /**
     * Fields start as empty strings. node is never assigned, so getNode returns null.
     */
    public ProductDetails()
    {
        this.initFields();
    }

    private void initFields()
    {
        this.model = "";
        this.serialPrefix = "";
        this.productName = "";
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }
}
