package request;

import java.io.IOException;

/**
 * A request to the product service could not be sent or was refused.
 */
public class SendRequestException extends IOException {
    public SendRequestException(Throwable cause) {
        super(cause);
    }
}
