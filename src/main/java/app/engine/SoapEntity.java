package app.engine;

import org.ksoap2.serialization.SoapObject;

/**
 * Every helper dereferences getNode(), so a subclass returning null makes them throw
 * NullPointerException.
 */
public abstract class SoapEntity {
    protected abstract SoapObject getNode();
    protected static SoapObject EMPTY_NODE = new SoapObject("","");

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

    protected SoapObject getChildNode(String paramString)
    {
        return (SoapObject)getNode().getPropertyOrDefault(paramString, EMPTY_NODE);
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
