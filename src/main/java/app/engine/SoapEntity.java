package app.engine;

import soap.SoapNode;

/**
 * Every helper dereferences getNode(), so a subclass returning null makes them throw
 * NullPointerException.
 */
public abstract class SoapEntity {
    protected abstract SoapNode getNode();
    protected static SoapNode EMPTY_NODE = new SoapNode("","");

    protected String getTextAt(int paramInt)
    {
        return sanitize(getNode().getPropertyStringAt(paramInt));
    }
    /**
     * The literal anyType{} becomes an empty string. value must not be null.
     */
    protected String sanitize(String value)
    {
        return value.equals("anyType{}") ? "" : value;
    }

    protected SoapNode getChildNode(String paramString)
    {
        return (SoapNode)getNode().getPropertyOrDefault(paramString, EMPTY_NODE);
    }

    protected String getAttributeValue(String paramString)
    {
        return sanitize(getNode().getPropertyStringOrDefault(paramString, ""));
    }

    protected String getAttributeValueOrDefault(String paramString1, String paramString2)
    {
        return sanitize(getNode().getPropertyStringOrDefault(paramString1, paramString2));
    }
}
