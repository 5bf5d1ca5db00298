/*
 * Dashboard screen with a scanner tile, a manual search box and a recent-history tile. Each action
 * is forwarded to the activity-scoped DashboardViewModel, so the fragment holds no navigation
 * logic of its own. Tapping the dashboard background or submitting a search clears the search
 * box's focus, which hides the keyboard.
 */
package dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.briterel.powerassist.R;
import com.briterel.powerassist.feature.dashboard.DashboardViewModel;

public class DashboardFragment extends Fragment {
    /**
     * Public tag for callers that add or find this fragment by name.
     */
    public static final String TAG = "DashboardFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private RelativeLayout mScannerClickableContent;
    private RelativeLayout mDashboardClickableContent;
    private RelativeLayout mRecentHistoryClickableContent;
    private SearchView mManualSearch;
    private boolean manualSearching = false;

    View mRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DashboardFragment.
     */
    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /**
     * Shared with the host activity, which carries out the scanner, search and history events.
     */
    private DashboardViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRoot = inflater.inflate(R.layout.fragment_dashboard, container, false);

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Each id must exist in fragment_dashboard, or findViewById returns null and setting the
        // listener throws.
        mDashboardClickableContent = view.findViewById(R.id.dashboard_layout);
        mDashboardClickableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOffKeyboard();
            }
        });

        mScannerClickableContent = view.findViewById(R.id.scanner_clickable_content);
        mScannerClickableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });

        mManualSearch = view.findViewById(R.id.search_box);
        mManualSearch.setSubmitButtonEnabled(true);
        // A tap on the collapsed box expands it for typing.
        mManualSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mManualSearch.setIconified(false);
            }
        });
        mManualSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Hides the keyboard, then searches with the trimmed query. Returning false lets
            // SearchView run its default submit action too.
            public boolean onQueryTextSubmit(String query) {
                toggleOffKeyboard();
                // Surrounding spaces are dropped before the search, so " 123 " searches for "123".
                getViewModel().beginSearch(query.trim());
                return false;
            }

            // Returning false leaves text changes to SearchView's default handling; no search runs
            // while typing.
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mRecentHistoryClickableContent = view.findViewById(R.id.recent_history_clickable_content);
        mRecentHistoryClickableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecentHistory();
            }
        });
    }

    /**
     * Acts only while the box is expanded; clearing its focus dismisses the soft keyboard, and a
     * collapsed box is left alone.
     */
    private void toggleOffKeyboard() {
        if (!mManualSearch.isIconified()) {
            mManualSearch.clearFocus();
        }
    }

    private void openScanner() {
        getViewModel().openScanner();
    }

    private void openRecentHistory() {
        getViewModel().openHistory();
    }
}
