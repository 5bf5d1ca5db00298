/*
 * Shows the home menu rows in a list view, inflating one of three layouts for each row according
 * to its MenuItemType. The item list is used by reference, so the row count always follows its
 * current size. Clicks are not handled here; running a row's onClick is left to whoever listens on
 * the list.
 */
package app.home.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.briterel.powerassist.R

/**
 * Adapter for the home menu items
 */
class MenuItemAdapter(
    private val context: Context,
    private val menuItems: ArrayList<HomeMenuItem>
) : BaseAdapter() {
    
    /**
     * Each getView call overwrites these three fields, so they refer only to the views of the row
     * built most recently.
     */
    private var primaryTextView: TextView? = null
    private var secondaryTextView: TextView? = null
    private var headerView: TextView? = null
    
    override fun getCount(): Int = menuItems.size
    
    /**
     * Callers get the index back, not the HomeMenuItem, and must index menuItems themselves.
     */
    override fun getItem(position: Int): Any = position
    
    override fun getItemId(position: Int): Long = position.toLong()
    
    /**
     * convertView is ignored, so every call inflates and binds a brand-new view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val menuItem = menuItems[position]
        val inflater = LayoutInflater.from(context)
        
        // This when is used as an expression, so a new MenuItemType value will not compile until
        // it has a branch here.
        return when (menuItem.type) {
            MenuItemType.HEADER -> {
                val view = inflater.inflate(R.layout.list_item_menu_section, null)
                headerView = view.findViewById(R.id.menu_text_view)
                headerView!!.text = menuItem.text
                view
            }
            MenuItemType.SINGLE_TEXT -> {
                    val view = inflater.inflate(R.layout.list_item_menu, null)
                primaryTextView = view.findViewById(R.id.menu_text_view)
                primaryTextView!!.text = menuItem.text
                view
            }
            MenuItemType.TWO_TEXT -> {
                // The two-column layout uses its own left and right ids in place of
                // menu_text_view.
                val view = inflater.inflate(R.layout.list_item_menu_two_columns, null)
                primaryTextView = view.findViewById(R.id.menu_text_view_left)
                primaryTextView!!.text = menuItem.text
                secondaryTextView = view.findViewById(R.id.menu_text_view_right)
                // secondaryText defaults to empty, so a TWO_TEXT row without it shows a blank right
                // column.
                secondaryTextView!!.text = menuItem.secondaryText
                view
            }
        }
    }
}
