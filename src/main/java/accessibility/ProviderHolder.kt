package accessibility

/** A node's accessibility info. */
typealias ProviderHolder = androidx.core.view.accessibility.AccessibilityNodeInfoCompat
