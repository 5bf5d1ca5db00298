package app.ui

import android.view.View

/**
 *  Attaches the given [ScopedLifecycleOwner] to this view as a tag.
 */
fun View.setLifecycleOwner(owner: ScopedLifecycleOwner) {
    // A later call replaces any owner already stored under this key.
    setTag(SerialNumberUtils.tagKey, owner)
}
