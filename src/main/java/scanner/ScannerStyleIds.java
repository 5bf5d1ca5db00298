/*
 * Groups three fixed int identifiers as compile-time constants.
 */
package scanner;

public final class ScannerStyleIds {
    public static final int styleIdA = 2131840748;
    public static final int styleIdB = 2131840749;
    public static final int styleIdC = 2131840750;
}
