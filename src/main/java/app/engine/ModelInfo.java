package app.engine;

import org.ksoap2.serialization.SoapObject;

public class ModelInfo extends SoapEntity
{
    private SoapObject node;
    public String partNumber;
    public String revision;
    public String description;

    /**
     * Fields start as empty strings. node is never assigned, so getNode returns null.
     */
    public ModelInfo()
    {
        initFields();
    }

    private void initFields()
    {
        this.partNumber = "";
        this.revision = "";
        this.description = "";
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }
}
