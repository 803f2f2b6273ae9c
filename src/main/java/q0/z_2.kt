package q0

typealias z_2 = androidx.navigation.NavController
