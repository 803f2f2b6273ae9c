package com.talmevio.apk.installer.ui.fragment.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.installer.observers.ListUpdateCallback
import app.shared.WrapperHandler
import fragment.BaseFragment
import com.talmevio.apk.installer.R

/**
 * Lists the .apk files found on external storage; tapping one installs it.
 */
class SearchFragment : BaseFragment() {

    var binding: SearchBinding? = null

    // Any type but 15 makes showErrorDialog take this screen as its target.
    val installCallback = WrapperHandler(0, this)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_search, group, false)
        binding = SearchBinding(view, view.findViewById(R.id.emptyView), view.findViewById(R.id.recyclerView))
        return view
    }

    override fun onViewCreated(view: View) {
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras).get(SearchViewModel::class.java)
        val progressCallback = ListUpdateCallback(0, this)
        val filesCallback = ListUpdateCallback(1, this)
        viewModel.progress.observe(viewLifecycleOwner) { progressCallback(it) }
        viewModel.files.observe(viewLifecycleOwner) { filesCallback(it) }
        // A new search starts every time the view is created.
        viewModel.search()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
