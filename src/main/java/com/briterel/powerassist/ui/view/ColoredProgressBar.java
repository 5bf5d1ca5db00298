package com.briterel.powerassist.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.briterel.powerassist.R;

/**
 * This progress bar has an extra attribute "color" so it can be easily tinted.
 */
public class ColoredProgressBar extends ProgressBar {

    private int mColor;
    private static final int NO_COLOR = -1;

    public ColoredProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the "color" attribute; when it is absent, NO_COLOR (-1, which as an ARGB int is
        // opaque white) is used, so the bar is tinted white.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColoredProgressBar, 0, 0);
        // index of the color attribute in the ColoredProgressBar styleable
        mColor = arr.getColor(R.styleable.ColoredProgressBar_color, NO_COLOR);
        // Mutating first keeps the color filter on this bar's drawable instead of the state shared
        // with other bars that use the same drawable.
        getIndeterminateDrawable().mutate();
        tintDrawable();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        tintDrawable();
    }

    private void tintDrawable() {
        // SRC_IN keeps the drawable's shape and alpha and replaces its colors with mColor.
        getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_IN));
    }
}
