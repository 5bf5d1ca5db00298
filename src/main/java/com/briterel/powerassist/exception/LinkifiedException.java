package com.briterel.powerassist.exception;

/**
 * An error whose message may hold HTML links, together with the product serial (or link) it is
 * about, which the error dialog shows with it.
 */
public class LinkifiedException extends Exception {

    private final String mLink;

    public LinkifiedException(String message, String link) {
        super(message);
        mLink = link;
    }

    public String getLink() {
        return mLink;
    }
}
