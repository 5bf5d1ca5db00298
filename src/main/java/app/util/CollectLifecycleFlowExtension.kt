/*
 * Collects a flow inside the activity's lifecycleScope, so the collection is cancelled when the
 * activity is destroyed.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> AppCompatActivity.collectLifecycleFlow(
    flow: Flow<T>,
    collect: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        flow.collect(collect)
    }
}
