/*
 * Binds scan history cursor rows to history_list_row views, each showing a barcode, a localized
 * date and time, a selection checkbox and an error badge. A tap on the row content reports the
 * row's barcode, and a tap on the checkbox area reports its row id; both go to the listener given
 * to the constructor. On each bind, the checkbox state comes from the injected HistoryModel, keyed
 * by the row id as a string.
 */
package com.briterel.powerassist.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.listener.OnScanSelectedActionListener;
import com.briterel.powerassist.model.HistoryModel;
import com.briterel.powerassist.util.JDDateUtils;

import java.util.Date;

public class HistoryListAdapter extends CursorAdapter {
    /* constants */
    private static final int MAXIMUM_DIGITS_IN_YEAR = 4;

    private static final int MINIMUM_DIGITS_IN_YEAR = 4;

    private static final int DIGITS_IN_DAY = 2;

    /* member variables */
    private OnScanSelectedActionListener mListener;

    @Inject
    HistoryModel mHistoryModel;

    /**
     * Constructor
     * 
     * @param context
     *            application context.
     * @param cursor
     *            cursor over the scan history entries.
     */
    public HistoryListAdapter(Context context, Cursor cursor, OnScanSelectedActionListener listener) {
        super(context, cursor);
        mListener = listener;

        PowerAssistApplication.getApplication().getInjector().injectMembers(this);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The id and barcode go into final locals so that each row's click listeners keep this
        // row's values after the cursor moves on.
        final HistoryCursor historyCursor = new HistoryCursor(cursor);
        final int rowId = historyCursor.getRowId();
        final String barcode = historyCursor.getBarcode();

        TextView vinView = view.findViewById(R.id.history_id);
        TextView dateView = view.findViewById(R.id.last_update);
        ImageView badge = view.findViewById(R.id.data_retrieval_error_badge);

        RelativeLayout alertContentLayout = view.findViewById(R.id.history_clickable_content);
        alertContentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onScanEntrySelected(barcode);
            }
        });

        CheckBox selectCheckbox = view.findViewById(R.id.select_checkbox);
        boolean checked = mHistoryModel.isSelected(Integer.toString(rowId));
        selectCheckbox.setChecked(checked);

        LinearLayout checkboxLayout = view.findViewById(R.id.checkbox_background);
        checkboxLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is notified first, then the box is flipped by hand. v is the
                // checkbox_background layout, so the checkbox must be inside it for findViewById
                // to find it. The next bind resets the box from HistoryModel.
                mListener.onScanEntryToggleChecked(Integer.toString(rowId));

                CheckBox selectCheckbox = v.findViewById(R.id.select_checkbox);
                selectCheckbox.setChecked(!selectCheckbox.isChecked());
            }
        });

        // The cast requires the adapter's cursor to be a HistoryCursor, even though the id and
        // barcode above were read through a new wrapper.
        HistoryCursor currentHistoryCursor = (HistoryCursor) cursor;
        vinView.setText(currentHistoryCursor.getBarcode());
        // The date column holds epoch milliseconds as text; a non-numeric value makes parseLong
        // throw NumberFormatException.
        Long dateMSLong = Long.parseLong(currentHistoryCursor.getDate());
        dateView.setText(JDDateUtils.getLocalizedDayAndTimeFromDate(new Date(dateMSLong)));

        // A successful scan gets the transparent variant of the badge drawable; a failed one gets
        // the visible error badge.
        if (currentHistoryCursor.getSuccessfulScan()) {
            badge.setBackgroundResource(R.drawable.data_retrieval_error_transparent);
        } else {
            badge.setBackgroundResource(R.drawable.data_retrieval_error);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        return inflater.inflate(R.layout.history_list_row, null);
    }
}
