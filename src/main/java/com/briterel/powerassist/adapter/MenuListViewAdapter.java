/*
 * Drives the side menu from a list of MenuItemBase objects that the constructor builds once from
 * shared preferences and string resources. getItemViewType maps each item's class to one of four
 * row layouts. getView inflates that layout with a matching holder in the tag, then sets the texts
 * on every call. A clickable item carries a Callable that opens a screen through Workflow with the
 * owning activity, and items without one are disabled. The update methods change items in place at
 * fixed indices, then call notifyDataSetChanged to redraw.
 */
package com.briterel.powerassist.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.Workflow;
import com.briterel.powerassist.domain.ui.menu.MenuItemBase;
import com.briterel.powerassist.domain.ui.menu.MenuItemHeader;
import com.briterel.powerassist.domain.ui.menu.MenuItemSection;
import com.briterel.powerassist.domain.ui.menu.MenuItemSelection;
import com.briterel.powerassist.util.LDUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the side menu: a header with the user's name and organization, then the sections and
 * their items, launched from the activity that created this adapter.
 */
public class MenuListViewAdapter extends ArrayAdapter<MenuItemBase> {

    private static final int VIEW_TYPE_TWO_COLUMNS = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_SINGLE_COLUMN = 2;
    private static final int VIEW_TYPE_SECTION = 3;
    /**
     * Positions in mMenuItems used by the update methods; they depend on the order in which
     * createMenuItems adds items, and the header is added first, at 0.
     */
    private static final int MENU_INDEX_USERNAME = 0;
    private static final int MENU_INDEX_MACHINE = 2;
    private static final int MENU_INDEX_ORGANIZATION = 3;
    /**
     * Supplies the layout inflater and is passed to every Workflow call made from a menu item.
     */
    private AppCompatActivity mActivity;
    private List<MenuItemBase> mMenuItems;

    public MenuListViewAdapter(AppCompatActivity activity) {
        super(activity, R.layout.list_item_menu);
        //TODO we are using the activity context here instead of the application context.
        mActivity = activity;
        // The menu is a snapshot: the user, organization and debug mode are read once here, and
        // later changes appear only through the update methods.
        mMenuItems = createMenuItems();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of values getItemViewType can return (0 to 3). ListView then
        // recycles a view only into a row of the same type, which the tag casts in getView depend
        // on.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in a fixed order, and plain MenuItemBase items fall through to
        // single column. getView uses the same order, so each item gets the layout and holder
        // inflated for its type.
        MenuItemBase menuItem = mMenuItems.get(position);
        if (menuItem instanceof MenuItemSelection) {
            return VIEW_TYPE_TWO_COLUMNS;
        } else if (menuItem instanceof MenuItemHeader) {
            return VIEW_TYPE_HEADER;
        } else if (menuItem instanceof MenuItemSection) {
            return VIEW_TYPE_SECTION;
        } else {
            return VIEW_TYPE_SINGLE_COLUMN;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // A row whose Callable is null cannot be clicked; in release builds this includes the
        // version row, which is built with null.
        return (getItem(position).getCallable() != null);
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public MenuItemBase getItem(int position) {
        return mMenuItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MenuItemBase menuItem = mMenuItems.get(position);
        View view = convertView;
        // Sections and plain items have view types of their own, so a recycled view keeps its
        // layout. Both expose menu_text_view through ViewHolderBase.
        if (view == null) {
            if (menuItem instanceof MenuItemSelection) {
                view = mActivity.getLayoutInflater().inflate(R.layout.list_item_menu_two_columns, null);
                ViewHolderTwoColumns viewHolder = new ViewHolderTwoColumns();
                viewHolder.textViewLeft = view.findViewById(R.id.menu_text_view_left);
                viewHolder.textViewRight = view.findViewById(R.id.menu_text_view_right);
                view.setTag(viewHolder);
            } else if (menuItem instanceof MenuItemHeader) {
                view = mActivity.getLayoutInflater().inflate(R.layout.list_item_menu_header, null);
                ViewHolderHeader viewHolder = new ViewHolderHeader();
                viewHolder.textViewTop = view.findViewById(R.id.menu_text_view_top);
                viewHolder.textViewBottom = view.findViewById(R.id.menu_text_view_bottom);
                viewHolder.btnLogout = view.findViewById(R.id.btnLogout);
                // The logout button's visibility is decided only when the header view is first
                // inflated, from whether a current user is stored at that moment.
                if (SharedPreferencesUtils.getCurrentUser() == null) {
                    viewHolder.btnLogout.setVisibility(View.GONE);
                } else {
                    viewHolder.btnLogout.setVisibility(View.VISIBLE);
                    viewHolder.btnLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Workflow.logoutWithAlert();
                        }
                    });
                }
                view.setTag(viewHolder);
            } else {
                int layoutId = (menuItem instanceof MenuItemSection) ? R.layout.list_item_menu_section : R.layout.list_item_menu;
                view = mActivity.getLayoutInflater().inflate(layoutId, null);
                ViewHolderBase viewHolder = new ViewHolderBase();
                viewHolder.textView = view.findViewById(R.id.menu_text_view);
                view.setTag(viewHolder);
            }
        }

        // This binding runs for new and recycled views alike, casting the tag with the same
        // instanceof order used above.
        if (menuItem instanceof MenuItemSelection) {
            MenuItemSelection menuItemSelection = (MenuItemSelection) menuItem;
            ViewHolderTwoColumns viewHolder = (ViewHolderTwoColumns) view.getTag();
            viewHolder.textViewLeft.setText(menuItemSelection.getText());
            viewHolder.textViewRight.setText(menuItemSelection.getRightText());
        } else if (menuItem instanceof MenuItemHeader) {
            final MenuItemHeader menuItemHeader = (MenuItemHeader) menuItem;
            ViewHolderHeader viewHolder = (ViewHolderHeader) view.getTag();
            viewHolder.textViewTop.setText(menuItemHeader.getText());
            viewHolder.textViewBottom.setText(menuItemHeader.getBottomText());
            // Set on every bind so the listener refers to this header item; a tap does nothing
            // while the organization text is empty.
            viewHolder.textViewBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(menuItemHeader.getBottomText())) {
                        Workflow.showOrganizationSelection(mActivity, true);
                    }
                }
            });
        }
        else {
            ViewHolderBase viewHolder = (ViewHolderBase) view.getTag();
            viewHolder.textView.setText(menuItem.getText());
        }

        return view;
    }

    /**
     * The add order fixes each item's index: the header at 0, then each section followed by its
     * items, ending with the version row and the more-apps items.
     */
    private List<MenuItemBase> createMenuItems() {
        List<MenuItemBase> menuItems = new ArrayList<>();

        menuItems.add(new MenuItemHeader(SharedPreferencesUtils.getCurrentUser(),
                SharedPreferencesUtils.getSelectedOrganizationName()));

        menuItems.add(new MenuItemSection(LDUtils.getStringResourceById(R.string.menu_customer_support)));

        // Each Callable uses mActivity, so the screen opens from the activity that built the menu.
        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_FAQS), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showFAQActivity(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_feedback), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showFeedbackActivity(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_dealer_locator), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showDealerLocatorInBrowserWithAlert(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemSection(LDUtils.getStringResourceById(R.string.menu_privacy_and_legal)));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_end_user_license), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showEula(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_third_party_software_notice), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showThirdPartySoftwareNotices(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_Analytics_amp_Reporting_opt_in), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showOptInActivity(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.imprint_menu_option), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.showImprint(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemSection(LDUtils.getStringResourceById(R.string.menu_app_version)));

        // In debug builds the version row is a two-column selection showing the environment name,
        // and a tap opens environment selection. Otherwise it is a plain row with no Callable,
        // which isEnabled reports as disabled.
        if (LDUtils.isDebugMode()) {
            menuItems.add(new MenuItemSelection(LDUtils.getAppVersionNumber(), SharedPreferencesUtils.getSelectedEnvironment().name(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Workflow.showEnvironmentSelectionFragment(mActivity);
                    return null;
                }
            }));
        } else {
            menuItems.add(new MenuItemBase(LDUtils.getAppVersionNumber(), null));
        }

        menuItems.add(new MenuItemSection(LDUtils.getStringResourceById(R.string.menu_app_more)));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_jhon_deer_app_center), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.callSpecificApp(mActivity);
                return null;
            }
        }));

        menuItems.add(new MenuItemBase(LDUtils.getStringResourceById(R.string.menu_share_this_app), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Workflow.shareThisApp(mActivity);
                return null;
            }
        }));

        return menuItems;
    }


    public void updateMenuUsername(String username) {
        // getItem reads mMenuItems directly, so an index outside the list throws
        // IndexOutOfBoundsException. If the item there is of another type, it is skipped and the
        // list is still redrawn.
        MenuItemBase menuItemBase = getItem(MENU_INDEX_USERNAME);
        if (menuItemBase != null && menuItemBase instanceof MenuItemHeader) {
            MenuItemHeader menuItem = (MenuItemHeader) menuItemBase;
            menuItem.setText(username);
        }
        notifyDataSetChanged();
    }

    public void updateMenuMachine(String machine) {
        // Changes the item only if a MenuItemSelection sits at MENU_INDEX_MACHINE: it hides the
        // item and sets its right-hand text. For any other item type, only the redraw happens.
        MenuItemBase menuItemBase = getItem(MENU_INDEX_MACHINE);
        if (menuItemBase != null && menuItemBase instanceof MenuItemSelection) {
            MenuItemSelection menuItem = (MenuItemSelection) menuItemBase;
            menuItem.setHidden(true);
            menuItem.setRightText(machine);
        }
        notifyDataSetChanged();
    }

    public void updateMenuOrganization(String organization) {
        // Sets the right-hand text of a MenuItemSelection at MENU_INDEX_ORGANIZATION if one is
        // there. It also sets the header's bottom line, which makes the organization tap in
        // getView act once that text is non-empty.
        MenuItemBase menuItemBase = getItem(MENU_INDEX_ORGANIZATION);
        if (menuItemBase != null && menuItemBase instanceof MenuItemSelection) {
            MenuItemSelection menuItem = (MenuItemSelection) menuItemBase;
            menuItem.setRightText(organization);
        }
        MenuItemBase header = getItem(MENU_INDEX_USERNAME);
        if (header != null && header instanceof MenuItemHeader) {
            MenuItemHeader menuItem = (MenuItemHeader) header;
            menuItem.setBottomText(organization);
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for section and single-column rows; both layouts use the menu_text_view id.
     */
    static class ViewHolderBase {
        public TextView textView;
    }

    /**
     * Holder for MenuItemSelection rows: the left view shows the item text, the right view its
     * right-hand text.
     */
    static class ViewHolderTwoColumns {
        public TextView textViewLeft;
        public TextView textViewRight;
    }

    /**
     * Holder for the header row: the top view shows the user text, the bottom view the
     * organization, plus the logout button.
     */
    static class ViewHolderHeader {
        public TextView textViewTop;
        public TextView textViewBottom;
        ImageButton btnLogout;
    }

    static class MasterViewHolder {
        ViewHolderBase viewHolderBase;
        ViewHolderTwoColumns viewHolderTwoColumns;
        ViewHolderHeader viewHolderHeader;
    }

}
