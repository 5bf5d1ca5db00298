package app.parts

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import com.briterel.powerassist.R
import com.briterel.powerassist.database.cursor.OptionCodeCursor

/**
 * Binds option-code rows from a cursor; selectedPosition holds the single cursor position shown
 * expanded, with -1 meaning none, and onPartSelected receives the code shown in the row whose
 * button was tapped.
 */
class PartsListAdapter(
    context: Context,
    cursor: Cursor,
    private var selectedPosition: Int = -1,
    private val onPartSelected: (codeValue: String) -> Unit
) : CursorAdapter(context, cursor) {
    public companion object {
    }

    /**
     * Only the code is forwarded; the tapped view is not passed on to the callback.
     */
    private fun onClick(codeValue: String, view: View) {
        onPartSelected(codeValue)
    }

    private fun collapseRow(holder: PartsViewHolder): Int {
        holder.fullDescription.visibility = View.GONE
        return R.drawable.fully_transparent
    }

    private fun expandRow(holder: PartsViewHolder): Int {
        holder.fullDescription.visibility = View.VISIBLE
        return R.drawable.expanded_option_background
    }

    /**
     * Both branches set the description's visibility and the background, because CursorAdapter
     * reuses row views and a row left expanded would otherwise carry that state into its next
     * binding.
     */
    private fun applyBackground(view: View, holder: PartsViewHolder) {
        val selected = holder.isSelected
        val drawable =
            if (selected) {
                expandRow(holder)
            } else {
                collapseRow(holder)
            }
        view.setBackgroundResource(drawable)
    }

    private fun showHeader(holder: PartsViewHolder) {
        holder.codeNumber.visibility = View.VISIBLE
    }

    public override fun bindView(view: View, context: Context, cursor: Cursor) {
        val optionCursor: OptionCodeCursor = OptionCodeCursor(cursor)
        // A fresh holder is built on every bind, so its isSelected flag is recomputed each time
        // rather than kept with the view.
        val holder: PartsViewHolder = PartsViewHolder(view)
        val orderedCodeRaw: String = optionCursor.orderedOptionCode
        val orderedCode: String = displayCode(orderedCodeRaw)
        val factoryCodeRaw: String = optionCursor.factoryOptionCode
        val factoryCode: String = displayCode(factoryCodeRaw)
        val currentCodeRaw: String = optionCursor.currentOptionCode
        val currentCode: String = displayCode(currentCodeRaw)
        val currentDescription: String = optionCursor.currentOptionDescription
        val factoryDescription: String = optionCursor.factoryOptionDescription
        val orderedDescription: String = optionCursor.orderedOptionDescription
        // Later arguments win here, so ordered beats factory beats current, the reverse of the
        // code precedence below; e.g. ("Pump", "Valve", "") yields "Valve".
        val fullDescription: String = sanitize(
            pickFirstDescription(currentDescription, factoryDescription, orderedDescription)
        )
        // Argument order gives precedence, so a current code that is neither blank nor missing
        // ("*") overrides factory and ordered codes.
        val resolvedCode: String = pickFirstCode(orderedCode, factoryCode, currentCode)
        val optionGroupDescription: String = optionCursor.optionGroupDescription
        val groupDescription: String = sanitize(optionGroupDescription)
        // This matches the marker that sanitize produces for "anyType{}", and also a raw "zzzzz"
        // in any letter case.
        val totallyEmpty: Boolean = groupDescription.equals("ZZZZZ", ignoreCase = true)
        var descriptionText: String = if (totallyEmpty) "Description not available" else groupDescription
        this.showHeader(holder)
        holder.viewButton.setOnClickListener {
            this.onClick(resolvedCode, it)
        }
        holder.optionsId.text = descriptionText
        holder.codeNumber.text = resolvedCode
        holder.fullDescription.text = fullDescription
        // Cursor positions are zero or more, so the default -1 leaves every row collapsed.
        holder.isSelected = selectedPosition == optionCursor.position
        this.applyBackground(view, holder)
    }

    // "ZZZZZ" marks a missing value
    private fun sanitize(value: String): String {
        // e.g. "anyType{}" becomes "ZZZZZ", while "Brake kit" passes through unchanged.
        if (value != "anyType{}") return value
        return "ZZZZZ"
    }

    /**
     * The missing marker becomes "*", which pickFirstCode then treats as a missing code.
     */
    private fun displayCode(code: String): String {
        if (code != "ZZZZZ") return code
        return "*"
    }

    // Takes the first value, then any later non-blank one that is not "anyType{}" replaces it
    private fun pickFirstDescription(vararg values: String): String {
        var chosen = "ZZZZZ"
        for (value in values) {
            // Net effect: the last value that is neither blank nor "anyType{}" wins, e.g. ("A", "B",
            // "") gives "B"; a leading "ZZZZZ" is always replaced by the next value.
            if (chosen == "ZZZZZ" || !value.isBlank() && value != "anyType{}") {
                chosen = value
            }
        }
        return chosen
    }

    private fun pickFirstCode(vararg values: String): String {
        var chosen = "ZZZZZ"
        for (value in values) {
            // A missing code ("*") replaces only the starting "ZZZZZ".
            if (chosen == "ZZZZZ" || !value.isBlank() && value != "*") {
                chosen = value
            }
        }
        return chosen
    }

    public override fun newView(context: Context, cursor: Cursor, viewGroup: ViewGroup): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because the list attaches the returned row itself.
        return inflater.inflate(R.layout.parts_list_row, viewGroup, false)
    }

    /**
     * Toggling the selected position again clears it; e.g. with 3 selected, toggle(3) sets -1 and
     * toggle(5) sets 5. notifyDataSetChanged then rebinds the visible rows, so the old row
     * collapses and the new one expands.
     */
    public fun toggleSelection(position: Int) {
        if (selectedPosition == position) {
            selectedPosition = -1
        } else {
            selectedPosition = position
        }
        notifyDataSetChanged()
    }
}
