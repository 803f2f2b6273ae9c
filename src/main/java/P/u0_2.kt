package P

typealias u0_2 = androidx.core.view.WindowInsetsCompat
