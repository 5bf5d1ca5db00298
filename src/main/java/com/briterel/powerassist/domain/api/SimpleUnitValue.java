/*
 * Stores a unit together with a value that may arrive as text, as an integer or as a double.
 */
package com.briterel.powerassist.domain.api;

/**
 * Contains a Unit and a Value
 */
public class SimpleUnitValue {
    private String unit;
    private String valueAsString;
    private int valueAsInteger;
    private double valueAsDouble;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Non-empty text wins, then a positive integer, then a positive double; otherwise the result
     * is null. Example: with valueAsString "", valueAsInteger 0 and valueAsDouble 2.5, it returns
     * "2.5".
     */
    public String getValueAsString() {
        String value = null;

        if (valueAsInteger > 0) {
            value = String.valueOf(valueAsInteger);
        }
        else if (valueAsDouble > 0.0) {
            value = String.valueOf(valueAsDouble);
        }

        if ((valueAsString != null) && (valueAsString.length() > 0)){
            value = valueAsString;
        }

        return value;
    }
}
