package app.engine;

import org.ksoap2.serialization.SoapObject;

/**
 * Fields stay null until set. getNode returns null, so the inherited SoapEntity helpers cannot be
 * used here.
 */
public class ProductIdentity extends SoapEntity
{
    private String serialNumber;
    private String modelName;
    private String productType;

    @Override
    protected SoapObject getNode() { return null; }

    public ProductIdentity()
    {
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setModelName(String paramString) {
        this.modelName = paramString;
    }

    public void setProductType(String paramString) {
        this.productType = paramString;
    }

    public void setSerialNumber(String paramString) {
        this.serialNumber = paramString;
    }
}
