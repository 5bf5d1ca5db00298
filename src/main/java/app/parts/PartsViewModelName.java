package app.parts;

/** Name of the parts view model class. */
public final class PartsViewModelName {

    public static String getClassName() {
        // This is a plain string, so renaming the class does not update it.
        return "com.briterel.powerassist.feature.parts.PartsViewModel";
    }
}
