package com.wellatec.jdservices.response;

/**
 * One entry of the "errors" list of a JDErrorResponse. Nothing reads an entry's fields, so Gson
 * fills none and skips its keys.
 */
public class JDError {
}
