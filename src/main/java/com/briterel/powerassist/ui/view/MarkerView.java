/*
 * Turns a marker layout into a bitmap for a map icon without showing it on screen. Callers set its
 * content with setDescription, setPriority, setCropTypeDrawable and setShowCompletedBadge, then
 * call createBitmap. The child views are looked up by id on first use and cached in fields.
 * createBitmap lays out and draws the whole view, then lays out and redraws the inner layout, the
 * crop icon, the description and any visible badge on top. All of them are sized from fixed dp
 * constants, converted with the main activity's display metrics.
 */
package com.briterel.powerassist.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.util.LDUtils;

/**
 * This class just sets up the view for the map markers. It is
 *   never actually rendered on-screen, only used to generate the
 *   bitmaps used as custom icons in map markers.
 */
public class MarkerView extends LinearLayout {
    /**
     * Cached child views stay null until initChildViews finds them. A field whose id is missing
     * from the layout stays null and is looked up again on the next call.
     */
    private TextView mBadgeNumberLabel;

    private ImageView mBadgeCompletedImage;
    private RelativeLayout mInnerRelativeLayout;
    private ImageView mCropImage;
    private TextView mDescriptionLabel;

    /**
     * Marker sizes are given in dp and converted to pixels in createBitmap. For example, at
     * density 2.0 the 80 by 74 dp container becomes a 160 by 148 px bitmap.
     */
    private static final int MARKER_WIDTH = 64;
    private static final int MARKER_HEIGHT = 62;
    private static final int CONTAINER_WIDTH = 80;
    private static final int CONTAINER_HEIGHT = 74;
    private static final int BADGE_SIZE = 20;
    private static final int TEXT_HEIGHT = 22;

    public MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDescription(String description) {
        initChildViews();
        mDescriptionLabel.setText(description);
    }

    /**
     * A value of zero or below leaves the badge text unchanged, so any earlier number, or the
     * layout's own text, stays.
     */
    public void setPriority(int value) {
        if (value > 0) {
            initChildViews();
            mBadgeNumberLabel.setText(String.valueOf(value));
        }
    }

    public void setCropTypeDrawable(Drawable cropDrawable) {
        initChildViews();

        // A null drawable falls back to the generic crop icon. Either drawable is tinted white
        // with SRC_IN, which keeps its shape but replaces every colour.
        if (cropDrawable == null) {
            cropDrawable = LDUtils.getDrawableResourceByName("icon_crop_generic");
        }

        cropDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mCropImage.setImageDrawable(cropDrawable);
    }

    /**
     * Shows exactly one of the two badges. Unlike the other setters it does not call
     * initChildViews, so another setter or createBitmap must run first, or the cached fields are
     * still null.
     */
    public void setShowCompletedBadge(boolean show) {
        int displayNumberBadge = (show) ? View.GONE : View.VISIBLE;
        int displayCompletedBadge = (show) ? View.VISIBLE : View.GONE;

        mBadgeCompletedImage.setVisibility(displayCompletedBadge);
        mBadgeNumberLabel.setVisibility(displayNumberBadge);
    }

    /**
     * Looks up only the fields that are still null, so once all five views are found, repeated
     * calls do no lookups.
     */
    private void initChildViews() {
        if (mBadgeNumberLabel == null) {
            mBadgeNumberLabel = findViewById(R.id.map_marker_badge_number_label);
        }

        if (mBadgeCompletedImage == null) {
            mBadgeCompletedImage = findViewById(R.id.map_marker_badge_completed_image);
        }

        if (mInnerRelativeLayout == null) {
            mInnerRelativeLayout = findViewById(R.id.map_marker_inner_layout);
        }

        if (mCropImage == null) {
            mCropImage = findViewById(R.id.map_marker_crop_image);
        }

        if (mDescriptionLabel == null) {
            mDescriptionLabel = findViewById(R.id.map_marker_description_label);
        }
    }

    public Bitmap createBitmap() {
        initChildViews();

        DisplayMetrics metrics = new DisplayMetrics();
        // The main activity from Logic must be set here, because its display metrics give the
        // dp-to-pixel scale.
        Logic.getInstance().getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int markerHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARKER_HEIGHT, metrics);
        int containerWidthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTAINER_WIDTH, metrics);
        int containerHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTAINER_HEIGHT, metrics);
        int descriptionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_HEIGHT, metrics);
        // Each size is truncated to whole pixels. At density 1.5, for example, the 1 dp unit below
        // becomes 1 px rather than 1.5.
        int badgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BADGE_SIZE, metrics);

        // 1 DP in pixels
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);

        // A new ARGB_8888 bitmap starts fully transparent, so areas the views leave unpainted stay
        // clear around the marker.
        Bitmap bitmap = Bitmap.createBitmap(containerWidthInPixels, containerHeightInPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // draw the entire marker (anchor and circle)
        layout(0, 0, containerWidthInPixels, containerHeightInPixels);
        // Later draws paint over this one, so their order sets the stacking: inner layout, then
        // crop icon, then description, then badge.
        draw(canvas);

        // draw circle
        mInnerRelativeLayout.layout(0, 0, containerWidthInPixels, containerHeightInPixels);
        mInnerRelativeLayout.draw(canvas);

        // draw circle icon
        mCropImage.layout(0, 0, containerWidthInPixels, markerHeightInPixels);
        mCropImage.draw(canvas);

        // draw description
        mDescriptionLabel.layout(0, 0, containerWidthInPixels, markerHeightInPixels);
        // The top padding pushes the text into the bottom band of the marker. At density 2.0 it is
        // 124 - 44 + 12 = 92 px, with 12 px on the left and 8 px on the right.
        mDescriptionLabel.setPadding(dp * 6, markerHeightInPixels - descriptionHeight + (dp * 6), dp * 4, 0);
        mDescriptionLabel.setTypeface(Typeface.DEFAULT_BOLD);
        mDescriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mDescriptionLabel.draw(canvas);

        // The number badge is drawn only when it is visible and has text, so an empty label leaves
        // that corner blank.
        if (mBadgeNumberLabel.getText() != null && mBadgeNumberLabel.getText().length() > 0 && mBadgeNumberLabel.getVisibility() == VISIBLE) {
            mBadgeNumberLabel.layout(dp * 2, 0, badgeSize, badgeSize);
            mBadgeNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mBadgeNumberLabel.draw(canvas);
        }

        if (mBadgeCompletedImage.getVisibility() == VISIBLE) {
            // The bounds start 1 dp in from the left and top and end at the badge size, so the
            // image is BADGE_SIZE minus 1 dp on each side.
            mBadgeCompletedImage.layout(dp, dp, badgeSize, badgeSize);
            mBadgeCompletedImage.draw(canvas);
        }

        return bitmap;
    }

}
