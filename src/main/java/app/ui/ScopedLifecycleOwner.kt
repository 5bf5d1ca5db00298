package app.ui

import androidx.lifecycle.q_2

/**
 *  Extends [q_2] with access to a [Scope].
 */
interface ScopedLifecycleOwner : q_2 {
    /**
     * Implementers supply the Scope exposed alongside the lifecycle.
     */
    val scope: Scope
}
