// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo: name and value of one child.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    Object value;

    public Object getValue() {
        return value;
    }
}
