package home

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model; the screen keeps no state in it.
 */
class MainViewModel : ViewModel()
