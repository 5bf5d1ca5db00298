/*
 * Binds rows of a catalog cursor to catalog_row views, showing a group header whenever a row's
 * catalog type differs from the row before it. CursorAdapter calls newView to inflate a row and
 * tag it with a ViewHolder, then calls bindView to fill it. bindView calls isNewGroup, which
 * briefly moves the shared cursor back one row. Operator manual and parts catalog labels are
 * clickable and report to the listener given to the constructor; other labels are plain text. The
 * ComponentModel field is filled by the application's injector at the end of construction.
 */
package com.briterel.powerassist.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.database.cursor.CatalogCursor;
import com.briterel.powerassist.listener.OnProductListActionListener;
import com.briterel.powerassist.model.ComponentModel;
import com.briterel.powerassist.vo.CatalogEntryVO;

/**
 * Binds the catalog data to the catalog row view.
 * 
 */
public class CatalogListAdapter extends CursorAdapter {
    /* constants */
    private static final String NA = "N/A";
    private static final String EMPTY = "";

    /**
     * Value of mSelected when no row is chosen; buttonClicked switches mSelected between this and
     * a row position.
     */
    private static final int NO_SELECTION = -1;

    /* member variables */
    private Context mContext;

    private int mSelected;
    
    private OnProductListActionListener mListener;

    @Inject
    ComponentModel mComponentModel;

    /**
     * Constructor
     * 
     * @param context
     *            application context.
     * @param cursor
     *            cursor positioned at first element in catalog table.
     */
    public CatalogListAdapter(Context context, Cursor cursor, OnProductListActionListener listener) {
        super(context, cursor);

        mContext = context;
        mSelected = NO_SELECTION;
        mListener = listener;

        // Fills the @Inject fields such as mComponentModel; they are null until this line runs.
        PowerAssistApplication.getApplication().getInjector().injectMembers(this);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The cast requires the adapter's cursor to be a CatalogCursor; any other Cursor throws
        // ClassCastException here.
        CatalogCursor catalogCursor = (CatalogCursor) cursor;
        CatalogEntryVO catalog = CatalogEntryVO.createCatalog();
        ViewHolder viewHolder = ViewHolder.getViewHolder(view);
        
        // The header shows only on the first row of each run of equal catalog types, so rows must
        // arrive ordered by type for each type to get one header. Visibility is set in both
        // branches because a recycled view keeps the previous row's setting.
        if (isNewGroup(catalogCursor)) {
            viewHolder.catalogHeader.setVisibility(View.VISIBLE);
        } else {
            viewHolder.catalogHeader.setVisibility(View.GONE);    
        }

        viewHolder.catalogType.setText(catalog.getReadableCatalogType(catalogCursor.getCatalogType()));

        // The checks use contains, and this branch is tested first, so any type containing
        // operatorsManual is handled here even if it also contains partsCatalog.
        if (catalogCursor.getCatalogType().contains("operatorsManual")) {

            viewHolder.catalogLabel.setText(Html.fromHtml(buildHtmlText("http://manuals.example/omview/",
                    catalogCursor.getLabel())));

            // Built now, while the cursor is on this row, so the listener keeps this row's URL:
            // base, then label, then the locale suffix from CatalogEntryVO.
            final String manualUrl = "http://manuals.example/omview/" + catalogCursor.getLabel() + catalog.getOperatorManualLocale(catalogCursor.getLocale());
            viewHolder.catalogLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mListener.onCatalogLinkSelected(manualUrl);
                }
            });
        } else if (catalogCursor.getCatalogType().contains("partsCatalog")) {

            viewHolder.catalogLabel.setText(Html.fromHtml(buildHtmlText("http://manuals.example/omview/", catalogCursor.getLabel())));

            viewHolder.catalogLabel.setOnClickListener(new View.OnClickListener() {
                // Read at bind time for the same reason: when the click comes, the cursor may be
                // on another row.
                final String partsNumber = catalogCursor.getLabel();
                public void onClick(View view) {
                    mListener.onPartsCatalogLinkSelected(partsNumber);
                }
            });
        } else {
            viewHolder.catalogLabel.setText(catalogCursor.getLabel());
            // Clears any listener a recycled view kept from a linked row.
            viewHolder.catalogLabel.setOnClickListener(null);
        }

        viewHolder.catalogLocale.setText(catalog.getReadableLocale(catalogCursor.getLocale()));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.catalog_row, null);

        // Called only to store the holder in the view's tag, so bindView finds it without calling
        // findViewById again.
        ViewHolder.getViewHolder(view);

        return view;
    }

    /**
     * Build a string that includes a link.
     * 
     * @param base
     *            the base URL.
     * @param number
     *            the product number to append to the URL.
     * @return the HTML text with a link.
     */
    private String buildHtmlText(String base, String number) {
        // For base B and number 123 the result is <a href="B">123</a>.
        String htmlText = "<a href=\"" + base;
        htmlText = htmlText + "\">";
        htmlText = htmlText + number;
        htmlText = htmlText + "</a>";

        return htmlText;
    }

    private String validateString(String testString) {

        String validString = testString;

        // Returns N/A for an empty string or the literal text anyType{}, and otherwise returns the
        // input; a null argument throws NullPointerException.
        if (testString.equals("anyType{}") || testString.equals(EMPTY)) {
            validString = NA;
        }

        return validString;
    }

    public void buttonClicked(int position) {
        // Choosing the selected position again clears the selection; notifyDataSetChanged makes
        // the list rebind its visible rows.
        if (mSelected == position) {
            mSelected = NO_SELECTION;
        } else {
            mSelected = position;
        }
        notifyDataSetChanged();
    }
    
    private boolean isNewGroup(CatalogCursor cursor) {
        
        boolean isNewGroup;
        boolean isFirstPosition;
        
        // Position 0 has no prior row, so the first row always starts a group.
        isFirstPosition = cursor.getPosition() == 0;
        
        if (isFirstPosition) {
            isNewGroup = true;
        } else {   
            String currentCatalogType;
            String priorCatalogType;
            
            currentCatalogType = cursor.getCatalogType();
            // Moves to the prior row to read its type, then moves back; for example, 5 goes to 4
            // and then to 5. Returning to the original row is needed because bindView keeps
            // reading from this cursor after the call.
            cursor.moveToPosition(cursor.getPosition() - 1);
            priorCatalogType = cursor.getCatalogType();
            cursor.moveToPosition(cursor.getPosition() + 1);
            
            isNewGroup = !(currentCatalogType.equals(priorCatalogType));
        }
        
        return isNewGroup;
    }
    
    /**
     * The ViewHolder is used to reduce the number of findViewbyId calls.
     * 
     * 
     */
    private static class ViewHolder {

        private LinearLayout catalogHeader;

        private TextView catalogType;

        private TextView catalogLabel;

        private TextView catalogLocale;

        /**
         * Constructor
         * 
         * @param view
         *            the view to search.
         */
        private ViewHolder(View view) {

            catalogHeader = view.findViewById(R.id.catalog_header);
            catalogType = view.findViewById(R.id.catalog_type);
            catalogLabel = view.findViewById(R.id.catalog_label);
            catalogLocale = view.findViewById(R.id.catalog_locale);
        }

        /**
         * Method to return view holder.
         * 
         * @param view
         *            the view to search.
         * @return the ViewHolder which holds a reference to the views.
         */
        public static ViewHolder getViewHolder(View view) {

            // Returns the holder cached in the view's tag, creating and caching one on first use.
            ViewHolder viewHolder = (ViewHolder) view.getTag();

            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }

            return viewHolder;
        }

    }

}
