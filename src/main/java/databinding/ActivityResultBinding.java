/*
 * Inflates activity_result with a LinearLayout root and looks up its toolbar, tabs and pager once,
 * so callers use these fields instead of calling findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.briterel.powerassist.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of res/layout/activity_result.xml.
 */
public final class ActivityResultBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;

    public final TabLayout tabs;

    public final ViewPager2 viewPager;

    private ActivityResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that is missing from the layout, so a field can be
        // null.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout for this cast to work, and with a null parent
        // the caller sets getRoot() as the content view.
        return new ActivityResultBinding((LinearLayout) inflater.inflate(R.layout.activity_result, null, false));
    }
}
