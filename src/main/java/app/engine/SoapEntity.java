/*
 * Base for node-backed types: each subclass supplies its node, and the helpers read properties
 * from it. Absent properties become defaults, and the text "anyType{}" becomes an empty string.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

public abstract class SoapEntity {
    protected abstract SoapObject getNode();
    /**
     * One shared empty node serves as the default child for every absent lookup.
     */
    protected static SoapObject EMPTY_NODE = new SoapObject("","");

    protected String getTextAt(int index)
    {
        return sanitize(getNode().getPropertyStringAt(index));
    }
    protected String sanitize(String value)
    {
        return value.equals("anyType{}") ? "" : value;
    }

    protected SoapObject getChildNode(String name)
    {
        return (SoapObject)getNode().getPropertyOrDefault(name, EMPTY_NODE);
    }

    protected String getAttributeValue(String name)
    {
        return sanitize(getNode().getPropertyStringOrDefault(name, ""));
    }

    protected String getAttributeValueOrDefault(String name, String defaultValue)
    {
        return sanitize(getNode().getPropertyStringOrDefault(name, defaultValue));
    }
}
