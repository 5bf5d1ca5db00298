/*
 * Holds one fixed int identifier as a compile-time constant.
 */
package scanner;

public final class ScannerStringIds {
    public static final int stringIdA = 2131755012;
}
