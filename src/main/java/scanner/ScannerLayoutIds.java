/*
 * Groups two fixed int identifiers as compile-time constants.
 */
package scanner;

public final class ScannerLayoutIds {

    public static final int layoutIdA = 2131427478;
    public static final int layoutIdB = 2131427479;
}
