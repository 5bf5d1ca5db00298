/*
 * Maps one SOAP option node onto eleven public string fields, read once at construction through
 * the inherited getAttributeValue, which reads from whatever getNode returns.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

/**
 * One option value (ordered, factory or current) of a product option group.
 */
public class OptionValue extends SoapEntity
{
    /**
     * Must be assigned before readFields runs, because the reads go through getNode, so both
     * constructors set it first.
     */
    private SoapObject node;

    public String inBaseOption;
    public String optionBlind;
    public String optionCode;
    public String optionDnp;
    public String optionDesc;
    public String optionDescription;
    public String optionGroup;
    public String optionGroupGeneric;
    public String optionList;
    public String optionStatus;
    public String optionType;

    /**
     * Builds an instance over EMPTY_NODE, so every field holds what getAttributeValue gives for a
     * missing property.
     */
    public OptionValue()
    {
        this.node = EMPTY_NODE;
        readFields();
    }

    public OptionValue(SoapObject soapNode)
    {
        this.node = soapNode;
        readFields();
    }

    /**
     * Absent properties read as empty strings.
     */
    private void readFields()
    {
        this.inBaseOption = getAttributeValue("inBaseOption");
        this.optionBlind = getAttributeValue("optionBlind");
        this.optionCode = getAttributeValue("optionCode");
        this.optionDnp = getAttributeValue("optionDnp");
        this.optionDesc = getAttributeValue("optionDesc");
        this.optionDescription = getAttributeValue("optionDescription");
        this.optionGroup = getAttributeValue("optionGroup");
        this.optionGroupGeneric = getAttributeValue("optionGroupGeneric");
        this.optionList = getAttributeValue("optionList");
        this.optionStatus = getAttributeValue("optionStatus");
        this.optionType = getAttributeValue("optionType");
    }

    /**
     * Attribute reads go through this override, so the fields reflect the node given at
     * construction, and later changes to the fields leave the node untouched.
     */
    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }
}
