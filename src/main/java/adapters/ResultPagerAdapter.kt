/*
 * Builds the results screen's tabs for one serial number, each made by its fragment's newInstance
 * with that same serial.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.parts.PartsFragment
import com.briterel.powerassist.feature.product.ProductFragment
import emissions.EmissionsFragment

/**
 * The results screen's tabs for one product: product info, option codes, emissions info.
 */
class ResultPagerAdapter(
    private val productSerialNumber: String,
    activity: FragmentActivity,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    /**
     * Positions 0 and 1 are matched exactly, and every other position, here only 2, becomes the
     * emissions tab, so a fourth tab needs its own branch.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ProductFragment.newInstance(productSerialNumber)
        1 -> PartsFragment.newInstance(productSerialNumber)
        else -> EmissionsFragment.newInstance(productSerialNumber)
    }
}
