package compat

typealias WindowInsetsListener = androidx.core.view.OnApplyWindowInsetsListener
