/*
 * Selects the environment whose catalog URL JDAuthApiModel uses; PROD is the default.
 */
package com.wellatec.jdservices.enums;

public enum ApiType {
    PROD, CERT, DEVL, QUAL
};
