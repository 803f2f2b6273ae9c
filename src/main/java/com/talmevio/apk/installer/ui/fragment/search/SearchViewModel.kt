package com.talmevio.apk.installer.ui.fragment.search

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Walks external storage for .apk files off the main thread; [progress] is 0 (shown) while it runs
 * and 8 (hidden) after.
 */
class SearchViewModel : ViewModel() {
    val progress = MutableLiveData<Int>()
    val files = MutableLiveData<List<File>>()

    fun search() {
        progress.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            val found = Environment.getExternalStorageDirectory().walk()
                .filter { it.isFile && it.name.endsWith(".apk", true) }.toList()
            files.postValue(found)
            progress.postValue(8)
        }
    }
}
