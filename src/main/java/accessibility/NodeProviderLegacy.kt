/*
 * Answers the platform's accessibility queries for virtual views by forwarding each one to a
 * WrapperHandler and unwrapping what the handler returns into platform node info.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.shared.WrapperHandler

/**
 * The platform node provider of WrapperHandler's type 10: hands each call on to [handler].
 */
open class NodeProviderLegacy(private val handler: WrapperHandler) : AccessibilityNodeProvider() {
    /**
     * A null descriptor from the handler gives null, meaning there is no node for that id.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        handler.getDescriptor(virtualViewId)?.unwrap()

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        handler.onUnhandled(virtualViewId, action, arguments)

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = handler.getAdapterAt(focus)?.unwrap()
}
