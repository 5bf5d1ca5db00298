/*
 * Looks up one list row's child views once, when the holder is built, and keeps them together with
 * a selection flag.
 */
package app.parts

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.briterel.powerassist.R

class PartsViewHolder(convertView: View) {
    private val itemView: View = convertView
    /**
     * Starts false for each new holder.
     */
    var isSelected: Boolean = false
    val optionsId: TextView = convertView.findViewById(R.id.options_id)
    val codeNumber: TextView = convertView.findViewById(R.id.code_number)
    val fullDescription: TextView = convertView.findViewById(R.id.options_full_description)
    val viewButton: Button = convertView.findViewById(R.id.view_button)
}
