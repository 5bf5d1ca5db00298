/*
 * Holds three string resource ids as int fields, each assigned once by the static initializer.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringResourceIds {

    static {
        titleStringId = 2131886607;
        messageStringId = 2131886619;
        actionStringId = 2131886620;
    }

    public final static int titleStringId;
    public final static int messageStringId;
    public final static int actionStringId;
}
