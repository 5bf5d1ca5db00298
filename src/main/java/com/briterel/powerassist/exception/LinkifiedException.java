package com.briterel.powerassist.exception;

/**
 * An error whose message may hold HTML markup and links, shown as such by the error dialog.
 */
public class LinkifiedException extends Exception {

    /**
     * @param link the product serial number (or link) the message is about; the screens title the
     *             error dialog with the product they searched for
     */
    public LinkifiedException(String message, String link) {
        super(message);
    }
}
