/*
 * Shows the installed-apps screen: a progress bar, tabs and a pager held in a binding. After the
 * view exists, the fragment gets its AppsLoadContext view model and observes its apps data with a
 * callback tied to this fragment. It then starts an IO coroutine that fills that data. The binding
 * lives only between onCreateView and onDestroyView. A view lookup missing from the layout stops
 * creation with an exception naming the first absent ID.
 */
package com.talmevio.apk.installer.ui.fragment.apps;

import util.BindingOrPool;

import data.packages.AppsLoadContext;
import data.packages.InstalledAppsLoader;
import appslist.PackageObserver;

import app.installer.observers.ListUpdateCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmevio.apk.installer.R;

import com.google.android.material.tabs.TabLayout;

import fragment.BaseFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.viewpager.widget.ViewPager;

import coroutines.Coroutines;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class AllAppsFragment extends BaseFragment {
    public AppsLoadContext viewModel;
    public BindingOrPool binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_all_apps, parent, false);
        // missingId always holds the ID being looked up. If a lookup fails, the throw below names
        // that view, for example R.id.tabs when the progress bar exists but the tabs do not.
        int missingId = R.id.progress;
        ProgressBar progressBar = inflate.findViewById(R.id.progress);
        if (progressBar != null) {
            missingId = R.id.tabs;
            TabLayout tabLayout = inflate.findViewById(R.id.tabs);
            if (tabLayout != null) {
                missingId = R.id.pager;
                ViewPager viewPager = inflate.findViewById(R.id.pager);
                if (viewPager != null) {
                    // The layout root is assumed to be a ConstraintLayout. Any other root fails
                    // this cast with a ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    binding = new BindingOrPool(constraintLayout, progressBar, tabLayout, viewPager, 3);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                    return constraintLayout;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The provider is scoped to this fragment's ViewModelStore, so the same AppsLoadContext
        // instance is returned across view recreations while the fragment lives.
        ViewModelProvider viewModelProvider = new ViewModelProvider(
                getViewModelStore(),
                getDefaultViewModelProviderFactory(),
                getDefaultViewModelCreationExtras()
        );
        KClass modelClass = Reflection.getOrCreateKotlinClass(AppsLoadContext.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key is the one ViewModelProvider builds for get(Class), so the lookup shares the
        // instance a plain get(AppsLoadContext.class) would return.
        viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), AppsLoadContext.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed. The
        // observer is then dropped, which avoids updates reaching a null binding.
        LifecycleOwner owner = getViewLifecycleOwner();
        ListUpdateCallback callback = new ListUpdateCallback(2, this);
        PackageObserver observer = new PackageObserver(0, callback);
        viewModel.apps.observe(owner, observer);

        // Each onViewCreated launches a fresh loader on the IO dispatcher. Its Job is stored on
        // the view model, replacing any earlier reference held there.
        this.viewModel.loadJob = Coroutines.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                null,
                new InstalledAppsLoader(viewModel, null),
                3
        );
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the view tree. Code that touches binding after this point
        // sees null.
        binding = null;
    }

}
