package exceptions;

/**
 * The product service has no data for the serial asked for.
 */
public class ApiException extends Exception {
    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }
}
