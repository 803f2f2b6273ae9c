package m

typealias l_2 = androidx.appcompat.view.menu.MenuBuilder
