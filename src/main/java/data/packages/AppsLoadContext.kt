package data.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import model.AppInfo

/**
 * The apps screen's view model: the loader posts into [installedApps], the screen observes [apps].
 */
class AppsLoadContext(application: Application) : AndroidViewModel(application) {
    val installedApps = MutableLiveData<List<AppInfo>>()

    @JvmField
    val apps: LiveData<List<AppInfo>> = installedApps

    /** The running load, replaced each time the screen's view is created. */
    @JvmField
    var loadJob: Job? = null
}
