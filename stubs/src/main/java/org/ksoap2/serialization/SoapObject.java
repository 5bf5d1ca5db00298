// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: a named node whose children
// (properties) keep document order and may repeat a name. A child's value is a SoapObject or a
// String (text-only element); an element with no text and no children is an empty SoapObject,
// whose toString() is "anyType{}".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.name = p.name;
        info.value = p.value;
    }

    public String getPropertyStringAt(int index) {
        return String.valueOf(properties.get(index).value);
    }

    public Object getPropertyOrDefault(String name, Object defaultValue) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }
        return defaultValue;
    }

    public String getPropertyStringOrDefault(String name, String defaultValue) {
        Object value = getPropertyOrDefault(name, null);
        return value == null ? defaultValue : value.toString();
    }

    /** The child's value as text (ksoap2's name for getPropertyStringAt). */
    public String getPropertyAsString(int index) {
        return properties.get(index).value.toString();
    }

    /** The named child's value, or defaultThing when there is no child of that name. */
    public Object getPropertySafely(String name, Object defaultThing) {
        return getPropertyOrDefault(name, defaultThing);
    }

    /**
     * The named child's value as text ("" for a null value), or defaultThing as text ("" for null)
     * when there is no child of that name.
     */
    public String getPropertySafelyAsString(String name, Object defaultThing) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value == null ? "" : p.value.toString();
            }
        }
        return defaultThing == null ? "" : defaultThing.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
