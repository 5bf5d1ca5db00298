package app.ui

import androidx.lifecycle.LifecycleOwner

/**
 *  Extends [LifecycleOwner] with access to a [Scope].
 */
interface ScopedLifecycleOwner : LifecycleOwner {
    /**
     * Implementers supply the Scope exposed alongside the lifecycle.
     */
    val scope: Scope
}
