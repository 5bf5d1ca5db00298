/*
 * Wraps a Context in a ContextThemeWrapper for the overlay style named by the themeOverlay
 * attribute, then layers the theme from android:theme or appTheme on top of it. wrapWithStyle
 * reads the overlay through the given attribute set and default style values. It returns the
 * context unchanged when no overlay is found or when the context is already a wrapper with that
 * same style, and otherwise returns a new wrapper.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import styling.ThemeAttributes;

public class ThemeOverlayHelper {

    private static final int[] themeAttributes = {android.R.attr.theme, ThemeAttributes.appTheme};
    private static final int[] overlayAttributes = {ThemeAttributes.themeOverlay};

    private static int readThemeStyle(Context context, AttributeSet attributeSet) {
        int style;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, themeAttributes);
        int theme = typedArray.getResourceId(0, 0);
        style = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // android:theme wins over appTheme: when both are set the result is the android:theme id,
        // and when neither is set the result is 0.
        if (theme != 0) {
            style = theme;
        }
        return style;
    }

    private static int readOverlayStyle(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, overlayAttributes, defStyleAttr, defStyleRes);
        int overlayStyle = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return overlayStyle;
    }

    public static Context wrapWithStyle(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int style = readOverlayStyle(context, attributeSet, defStyleAttr, defStyleRes);
        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == style;
        if (style != 0 && !alreadyWrapped) {
            Context wrapped = new ContextThemeWrapper(context, style);
            // The theme attribute is read from the original context, not the wrapper
            int theme = readThemeStyle(context, attributeSet);
            if (theme != 0) {
                // Passing true as the force flag lets this theme's values override the overlay
                // values that the wrapper already carries.
                wrapped.getTheme().applyStyle(theme, true);
            }
            return wrapped;
        }
        return context;
    }
}
