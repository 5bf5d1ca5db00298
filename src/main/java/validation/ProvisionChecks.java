package validation;

public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    /**
     * A binding must not be null.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a provide method");
        }
        return value;
    }
}
