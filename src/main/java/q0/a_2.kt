package q0

typealias a_2 = androidx.navigation.ActivityNavigator.Destination
