package events

typealias ViewListener = compat.ScrollListener
