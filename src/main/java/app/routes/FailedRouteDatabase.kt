package app.routes

import okhttp3.Route

/**
 * Tracks failed routes.
 */
class FailedRouteDatabase {
    /**
     * Insertion-ordered set holding each route at most once, so a route recorded twice is cleared
     * by a single forget.
     */
    private val failedRoutes: MutableSet<Route> = LinkedHashSet()

    /**
     * Removes [route] from the failed routes.
     */
    @Synchronized
    fun forget(route: Route) {
        failedRoutes.remove(route)
    }

    /**
     * Records [failedRoute] as failed.
     */
    @Synchronized
    fun recordFailure(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun containsFailure(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
