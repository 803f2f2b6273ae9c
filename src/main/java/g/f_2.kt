package g

typealias f_2 = androidx.appcompat.app.AlertDialog
