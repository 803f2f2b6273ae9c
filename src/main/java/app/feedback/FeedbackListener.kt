package app.feedback

typealias FeedbackListener = common.InstallClickListener
