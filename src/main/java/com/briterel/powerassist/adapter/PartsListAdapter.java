/*
 * Binds each row of an option-code cursor into an expandable list row showing a group label, a
 * merged code and a description. bindView reads the ordered, factory and current codes and
 * descriptions, turns sentinel values into display text, merges them, and wires the row's button
 * to report the merged code to the listener. One selected cursor position is kept; buttonClicked
 * toggles it and triggers a rebind, after which only the matching row is expanded. Each row view
 * caches its child views in a holder stored as the view's tag.
 */
package com.briterel.powerassist.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.briterel.powerassist.R;
import com.briterel.powerassist.database.cursor.OptionCodeCursor;
import com.briterel.powerassist.listener.OnPartSelectedActionListener;

public class PartsListAdapter extends CursorAdapter {
	private OnPartSelectedActionListener mListener;
	private Context mContext;
	private static final int NO_SELECTION = -1;
	/**
	 * Cursor position of the expanded row, or NO_SELECTION. Every row is compared against this one
	 * value, so at most one row is expanded.
	 */
	private int mSelected;
	private static final String DESCRIPTION_NOT_AVAILABLE = "Description not available";
	private static final String ANY_TYPE_RESPONSE = "anyType{}";
	/**
	 * Sentinel for a missing value. checkStringValidity produces it from ANY_TYPE_RESPONSE, and
	 * the merge helpers start from it.
	 */
	private static final String EMPTY = "ZZZZZ";
	private static final String BLANK = "";
	private static final String ASTERISK = "*";

	public PartsListAdapter(Context context, Cursor cursor,
			OnPartSelectedActionListener listener) {
		super(context, cursor);
		mListener = listener;
		mContext = context;
		mSelected = NO_SELECTION;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.parts_list_row, null);
		// Creating the holder here lets bindView on a recycled view read it from the tag instead
		// of searching the layout again.
		ViewHolder.getViewHolder(view);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The adapter must be given an OptionCodeCursor; any other cursor fails this cast with
		// ClassCastException.
		final OptionCodeCursor optionCodeCursor = (OptionCodeCursor) cursor;
		final ViewHolder viewHolder = ViewHolder.getViewHolder(view);
		String orderedCode = validateCodeValue(optionCodeCursor
				.getOrderedOptionCode());
		String factoryCode = validateCodeValue(optionCodeCursor
				.getFactoryOptionCode());
		String currentCode = validateCodeValue(optionCodeCursor
				.getCurrentOptionCode());
		// Only the merged result is checked, so a non-blank ordered description equal to
		// ANY_TYPE_RESPONSE wins the merge and the row shows DESCRIPTION_NOT_AVAILABLE.
		String description = checkStringValidity(getDescription(
				optionCodeCursor.getCurrentOptionDescription(),
				optionCodeCursor.getFactoryOptionDescription(),
				optionCodeCursor.getOrderedOptionDescription()));
		if (description.equals(EMPTY)) {
			description = DESCRIPTION_NOT_AVAILABLE;
		}
		// The ordered, factory and current codes are passed in that order, so a current code that
		// is neither blank nor an asterisk wins over the others.
		final String codeValue = getNewestCodeValue(orderedCode, factoryCode,
				currentCode);
		String id = checkStringValidity(optionCodeCursor
				.getOptionGroupDescription());
		if (id.equalsIgnoreCase(EMPTY)) {
			id = DESCRIPTION_NOT_AVAILABLE;
		}
		hideUnusedLabels(viewHolder, orderedCode, factoryCode, currentCode);

		// Recycled views keep the previous row's listener, so it is replaced on each bind with one
		// that captures this row's merged code.
		viewHolder.viewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onPartSelected(codeValue);
			}
		});
		viewHolder.id.setText(id);
		viewHolder.codeNumber.setText(codeValue);
		viewHolder.fullDescription.setText(description);
		// Recomputed on every bind, since a recycled view may still carry another position's flag.
		viewHolder.selected = mSelected == optionCodeCursor.getPosition();
		handleViewSelection(view, viewHolder);
	}

	/**
	 * Turns the sentinel into an asterisk, which getNewestCodeValue skips after the first slot.
	 * The code must not be null, because equals is called on it.
	 */
	private String validateCodeValue(String code) {
		String returnCode = code;
		if (code.equals(EMPTY)) {
			returnCode = ASTERISK;
		}
		return returnCode;
	}

	private String buildHtmlText(String codeValue, String id) {
		String htmlText = "<a href=\"" + codeValue;
		htmlText = htmlText + "\">";
		htmlText = htmlText + id;
		htmlText = htmlText + "</a>";
		return htmlText;
	}

	private void hideUnusedLabels(ViewHolder viewHolder, String orderedCode,
			String factoryCode, String currentCode) {
		viewHolder.codeNumber.setVisibility(View.VISIBLE);
	}

	/**
	 * A current code that is neither an asterisk nor blank wins. Otherwise a non-asterisk factory
	 * code is taken when current is not blank. If neither applies, the ordered code is returned.
	 * For example, ("A1", "F2", "*") gives "F2".
	 */
	private String getCodeValue(ViewHolder viewHolder, String orderedCode,
			String factoryCode, String currentCode) {
		String returnString = orderedCode;
		if (!currentCode.equals(ASTERISK)) {
			if (!currentCode.equals(BLANK)) {
				returnString = currentCode;
			}
		} else {
			if (!factoryCode.equals(ASTERISK)) {
				if (!currentCode.equals(BLANK)) {
					returnString = factoryCode;
				}
			}
		}
		return returnString;
	}

	/**
	 * The first code is always taken while the result is still the sentinel. After that, each
	 * later code that is neither blank nor an asterisk replaces it. For example, ("A1", "*", "")
	 * gives "A1".
	 */
	private String getNewestCodeValue(String... codes) {
		// Example ("*", "B2", ""): the leading asterisk is taken first, "B2" replaces it, and the
		// blank is skipped, giving "B2".
		String returnString = EMPTY;
		for (String code : codes) {
			if (returnString.equals(EMPTY)) {
				returnString = code;
			} else {
				if (!code.equals(BLANK) && !code.equals(ASTERISK)) {
					returnString = code;
				}
			}
		}
		return returnString;
	}

	/**
	 * The first description is always taken, then each later non-blank one replaces it. The
	 * caller passes current, factory, ordered, so a non-blank ordered description wins.
	 */
	private String getDescription(String... descriptions) {
		// Only blanks are skipped here, not asterisks. With ("", "Pump", ""), the blank is taken
		// first, "Pump" replaces it, and the last blank leaves "Pump".
		String returnString = EMPTY;
		for (String description : descriptions) {
			if (returnString.equals(EMPTY)) {
				returnString = description;
			} else {
				if (!description.equals(BLANK)) {
					returnString = description;
				}
			}
		}
		return returnString;
	}

	/**
	 * Other values pass through unchanged.
	 */
	private String checkStringValidity(String value) {
		String returnString = value;
		if (value.equals(ANY_TYPE_RESPONSE)) {
			returnString = EMPTY;
		}
		return returnString;
	}

	/**
	 * Clicking the expanded position collapses it, and any other position becomes the only
	 * expanded row. For example, with 3 selected, clicking 3 gives -1 and clicking 5 gives 5.
	 * notifyDataSetChanged reruns bindView so both rows redraw.
	 */
	public void buttonClicked(int position) {
		if (mSelected == position) {
			mSelected = NO_SELECTION;
		} else {
			mSelected = position;
		}
		notifyDataSetChanged();
	}

	/**
	 * Both branches set a background, so a recycled view never keeps another row's expanded
	 * background.
	 */
	private void handleViewSelection(View view, ViewHolder viewHolder) {
		int backgroundResource = 0;
		if (viewHolder.selected) {
			backgroundResource = handleOptionSelected(viewHolder);
			showAllFields(viewHolder);
		} else {
			backgroundResource = handleOptionDeselected(viewHolder);
		}
		view.setBackgroundResource(backgroundResource);
	}

	private int handleOptionDeselected(ViewHolder viewHolder) {
		viewHolder.fullDescription.setVisibility(View.GONE);
		return R.drawable.fully_transparent;
	}

	private int handleOptionSelected(ViewHolder viewHolder) {
		viewHolder.fullDescription.setVisibility(View.VISIBLE);
		return R.drawable.expanded_option_background;
	}

	private void showAllFields(ViewHolder viewHolder) {
	}

	private static class ViewHolder {
		private TextView id;
		private TextView fullDescription;
		private Button viewButton;
		private boolean selected;
		private TextView codeNumber;

		/**
		 * Reuses the holder in the view's tag, creating and storing one on first use.
		 */
		public static ViewHolder getViewHolder(View view) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			}
			return viewHolder;
		}

		private ViewHolder(View view) {
			id = view.findViewById(R.id.options_id);
			codeNumber = view.findViewById(R.id.code_number);
			fullDescription = view
					.findViewById(R.id.options_full_description);
			viewButton = view.findViewById(R.id.view_button);
		}
	}
}
