package app.engine;

import soap.SoapNode;

public class ProductDetails extends SoapEntity
{
    private SoapNode node;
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
    protected SoapNode getNode()
    {
        return this.node;
    }
}
