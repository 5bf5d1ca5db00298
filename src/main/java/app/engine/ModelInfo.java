package app.engine;

import soap.SoapNode;

public class ModelInfo extends SoapEntity
{
    private SoapNode node;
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
    protected SoapNode getNode()
    {
        return this.node;
    }
}
