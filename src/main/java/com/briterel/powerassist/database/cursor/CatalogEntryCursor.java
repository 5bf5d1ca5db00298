/*
 * Declares CatalogEntryCursor with no fields, no methods and no explicit superclass.
 */
package com.briterel.powerassist.database.cursor;

public class CatalogEntryCursor {
}
