package accessibility

import app.shared.WrapperHandler

/** The node provider WrapperHandler's type 10 makes from API 26 (O) on. */
class NodeProviderApi26(handler: WrapperHandler) : NodeProviderLegacy(handler)
