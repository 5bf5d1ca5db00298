/*
 * Holds up to three text values for a detail row, each paired with an icon name and a header name.
 * All fields start null. The constructors fill only the properties; icon names and header names
 * come only from setters. The "single" getters read the first slot, so an item built with the
 * one-argument constructor reads the same through either getter.
 */
package com.briterel.powerassist.domain.ui;

public class UIDetailItem {
    private String firstProperty;
    private String secondProperty;
    private String thirdProperty;

    private String firstIconName;
    private String secondIconName;
    private String thirdIconName;

    private String firstHeaderName;
    private String secondHeaderName;
    private String thirdHeaderName;

    public UIDetailItem() {
    }

    public UIDetailItem(String prop) {
        firstProperty = prop;
    }

    /**
     * Icon names and header names remain null until their setters are called.
     */
    public UIDetailItem(String first, String second, String third) {
        firstProperty = first;
        secondProperty = second;
        thirdProperty = third;
    }

    /**
     * There is no separate field behind this getter. Calling setFirstProperty changes what this
     * returns too.
     */
    public String getSingleProperty() {
        return firstProperty;
    }

    public String getFirstProperty() {
        return firstProperty;
    }

    public void setFirstProperty(String prop) {
        firstProperty = prop;
    }

    public String getFirstIconName() {
        return firstIconName;
    }

    /**
     * Reads the same field as getFirstIconName, so both getters always agree.
     */
    public String getSingleIconName() {
        return firstIconName;
    }

    public void setFirstIconName(String icon) {
        firstIconName = icon;
    }

    public String getSecondProperty() {
        return secondProperty;
    }

    public void setSecondProperty(String prop) {
        secondProperty = prop;
    }

    public String getSecondIconName() {
        return secondIconName;
    }

    public void setSecondIconName(String icon) {
        secondIconName = icon;
    }

    public String getThirdProperty() {
        return thirdProperty;
    }

    public void setThirdProperty(String prop) {
        thirdProperty = prop;
    }

    public String getThirdIconName() {
        return thirdIconName;
    }

    public void setThirdIconName(String icon) {
        thirdIconName = icon;
    }

    public String getFirstHeaderName() {
        return firstHeaderName;
    }

    public void setFirstHeaderName(String name) {
        firstHeaderName = name;
    }

    public String getSecondHeaderName() {
        return secondHeaderName;
    }

    public void setSecondHeaderName(String name) {
        secondHeaderName = name;
    }

    public String getThirdHeaderName() {
        return thirdHeaderName;
    }

    public void setThirdHeaderName(String name) {
        thirdHeaderName = name;
    }
}
