package errors;

import exceptions.ApiException;

/**
 * The product service does not know the serial; the message is the HTML to show for it.
 */
public class SerialLookupException extends ApiException {
    private final String serialNumber;

    public SerialLookupException(String html, String serialNumber) {
        super(html);
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
