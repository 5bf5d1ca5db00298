/*
 * Resolves theme attributes to colors and color state lists through ThemeAttributes, and adds
 * helpers for alpha scaling, light/dark checks and compositing. Each single-color lookup ends in
 * resolveColor, which prefers a referenced color resource over the TypedValue's inline data.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import attributes.ThemeAttributes;

/**
 * Theme color resolution helpers.
 */
public class ThemeColors {
    /**
     * Scales the color's existing alpha instead of replacing it: alpha 200 with alpha 128 gives
     * 200*128/255 = 100 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        int baseAlpha = android.graphics.Color.alpha(color);
        int newAlpha = baseAlpha * alpha / 255;

        return ColorUtils.setAlphaComponent(color, newAlpha);
    }

    /**
     * When the attribute does not resolve, defaultColor is returned unchanged.
     */
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attr);
        if (typedValue != null) {
            return resolveColor(context, typedValue);
        }

        return defaultColor;
    }

    /**
     * Uses the required resolver with a fallback attribute name, so this method has no
     * default-color path.
     */
    public static int getNamedColor(Context context, int requestedAttr, String fallbackAttrName) {
        TypedValue typedValue = ThemeAttributes.resolveRequired(context, requestedAttr, fallbackAttrName);

        return resolveColor(context, typedValue);
    }

    public static int getViewColor(View view, int attr) {
        TypedValue typedValue = ThemeAttributes.resolveRequiredFromView(view, attr);

        return resolveColor(view.getContext(), typedValue);
    }

    /**
     * Unlike getViewColor, uses the optional lookup on the view's context and falls back to
     * defaultColor.
     */
    public static int getViewColorOrDefault(View view, int attr, int defaultColor) {
        return getThemeColor(view.getContext(), attr, defaultColor);
    }

    public static ColorStateList getColorStateList(Context context, int attr) {
        TypedValue typedValue = ThemeAttributes.resolve(context, attr);
        if (typedValue == null) {
            return null;
        }

        // A resource reference is checked first, then inline data; inline data of 0 yields null,
        // as does an attribute that does not resolve.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        }

        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }

        return null;
    }

    public static boolean isLightColor(int color) {
        // Fully transparent black (0) always counts as dark; opaque white has luminance 1.0 and
        // counts as light.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    public static int compositeOver(int background, int foreground) {
        // ColorUtils takes the foreground first, so the arguments are swapped here.
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int blendColors(int background, int foreground, float alpha) {
        // The factor multiplies the foreground's own alpha: an opaque foreground with 0.5 gets
        // alpha round(127.5) = 128 before compositing.
        return compositeOver(background, ColorUtils.setAlphaComponent(foreground, Math.round(android.graphics.Color.alpha(foreground) * alpha)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int foregroundAttr, float alpha) {
        return blendColors(getViewColor(view, backgroundAttr), getViewColor(view, foregroundAttr), alpha);
    }

    private static int resolveColor(Context context, TypedValue typedValue) {
        // A non-zero resourceId means the attribute pointed at a color resource, which is loaded
        // through the context.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId);
        }

        return typedValue.data;
    }
}
