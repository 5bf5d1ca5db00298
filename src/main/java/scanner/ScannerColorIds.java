/*
 * Groups four fixed int identifiers as compile-time constants for other code.
 */
package scanner;

public final class ScannerColorIds {
    public static final int colorIdA = 2131034826;
    public static final int colorIdB = 2131034827;
    public static final int colorIdC = 2131034830;
    public static final int colorIdD = 2131034831;
}
