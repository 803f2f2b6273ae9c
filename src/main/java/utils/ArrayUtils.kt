package utils

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

object ArrayUtils {
    /** The graph's start destination, following nested graphs to their own start. */
    fun findStartDestination(graph: NavGraph): NavDestination {
        var start: NavDestination = graph
        while (start is NavGraph) {
            start = start.findNode(start.startDestinationId)!!
        }
        return start
    }
}
