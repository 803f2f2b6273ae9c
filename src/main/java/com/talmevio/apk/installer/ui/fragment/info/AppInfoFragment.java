package com.talmevio.apk.installer.ui.fragment.info;

import databinding.AppInfoBinding;

import model.AppInfo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talmevio.apk.installer.R;

import fragment.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import navigation.NavigateBack;

import actions.ClickAction;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.signature.AndroidResourceSignature;

/**
 * Shows one package's details from the "package_meta" argument and wires the launch, settings,
 * share and uninstall buttons.
 */
public final class AppInfoFragment extends BaseFragment {
    public AppInfoBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_app_info, viewGroup, false);
        // missingId always holds the ID being looked up, so the thrown exception names the first
        // view not found.
        int missingId = R.id.btn_launch;
        Button launchButton = inflate.findViewById(R.id.btn_launch);
        if (launchButton != null) {
            missingId = R.id.btn_back;
            ImageButton backButton = inflate.findViewById(R.id.btn_back);
            if (backButton != null) {
                missingId = R.id.btn_settings;
                Button settingsButton = inflate.findViewById(R.id.btn_settings);
                if (settingsButton != null) {
                    missingId = R.id.btn_share;
                    Button shareButton = inflate.findViewById(R.id.btn_share);
                    if (shareButton != null) {
                        missingId = R.id.btn_uninstall;
                        Button uninstallButton = inflate.findViewById(R.id.btn_uninstall);
                        if (uninstallButton != null) {
                            missingId = R.id.iv_icon;
                            ImageView iconImage = inflate.findViewById(R.id.iv_icon);
                            if (iconImage != null) {
                                missingId = R.id.tv_label_caption;
                                // Views that are checked but not kept must still exist. If any one
                                // is absent, the whole inflate fails.
                                if (inflate.findViewById(R.id.tv_label_caption) != null) {
                                    missingId = R.id.tv_label;
                                    TextView labelText = inflate.findViewById(R.id.tv_label);
                                    if (labelText != null) {
                                        missingId = R.id.tv_version;
                                        TextView versionText = inflate.findViewById(R.id.tv_version);
                                        if (versionText != null) {
                                            missingId = R.id.tv_data_dir_caption;
                                            if (inflate.findViewById(R.id.tv_data_dir_caption) != null) {
                                                missingId = R.id.tv_data_dir;
                                                TextView dataDirText = inflate.findViewById(R.id.tv_data_dir);
                                                if (dataDirText != null) {
                                                    missingId = R.id.tv_install_date_caption;
                                                    if (inflate.findViewById(R.id.tv_install_date_caption) != null) {
                                                        missingId = R.id.tv_install_date;
                                                        TextView installDateText = inflate.findViewById(R.id.tv_install_date);
                                                        if (installDateText != null) {
                                                            missingId = R.id.tv_last_update_caption;
                                                            if (inflate.findViewById(R.id.tv_last_update_caption) != null) {
                                                                missingId = R.id.tv_last_update;
                                                                TextView lastUpdateText = inflate.findViewById(R.id.tv_last_update);
                                                                if (lastUpdateText != null) {
                                                                    missingId = R.id.tv_package_caption;
                                                                    if (inflate.findViewById(R.id.tv_package_caption) != null) {
                                                                        missingId = R.id.tv_package;
                                                                        TextView packageNameText = inflate.findViewById(R.id.tv_package);
                                                                        if (packageNameText != null) {
                                                                            missingId = R.id.tv_source_dir_caption;
                                                                            if (inflate.findViewById(R.id.tv_source_dir_caption) != null) {
                                                                                missingId = R.id.tv_source_dir;
                                                                                TextView sourceDirText = inflate.findViewById(R.id.tv_source_dir);
                                                                                if (sourceDirText != null) {
                                                                                    missingId = R.id.tv_version_code_caption;
                                                                                    if (inflate.findViewById(R.id.tv_version_code_caption) != null) {
                                                                                        missingId = R.id.tv_version_code;
                                                                                        TextView versionCodeText = inflate.findViewById(R.id.tv_version_code);
                                                                                        if (versionCodeText != null) {
                                                                                            missingId = R.id.tv_version_name_caption;
                                                                                            if (inflate.findViewById(R.id.tv_version_name_caption) != null) {
                                                                                                missingId = R.id.tv_version_name;
                                                                                                TextView versionNameText = inflate.findViewById(R.id.tv_version_name);
                                                                                                if (versionNameText != null) {
                                                                                                missingId = R.id.divider;
                                                                                                if (inflate.findViewById(R.id.divider) != null) {
                                                                                                // The layout root must be a ScrollView; any other
                                                                                                // root throws ClassCastException here.
                                                                                                ScrollView scrollView = (ScrollView) inflate;
                                                                                                // The argument order must match AppInfoBinding's
                                                                                                // constructor. Swapping two TextViews still compiles
                                                                                                // but puts text in the wrong view.
                                                                                                binding = new AppInfoBinding(scrollView, launchButton,
                                                                                                        backButton, settingsButton, shareButton,
                                                                                                        uninstallButton, iconImage, labelText,
                                                                                                        versionText, dataDirText, installDateText,
                                                                                                        lastUpdateText, packageNameText, sourceDirText,
                                                                                                        versionCodeText, versionNameText);
                                                                                                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                                                                                                return scrollView;
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. getResourceName turns the numeric ID into a readable
        // name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets go of the destroyed view tree. Any later binding read in
        // onResume throws until onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without arguments or without "package_meta", nothing is filled in and no listeners are
        // set.
        Bundle bundle = getArguments();
        AppInfo appInfo = null;
        if (bundle != null) {
            appInfo = (AppInfo) bundle.getParcelable("package_meta");
        }

        if (appInfo != null) {
            Uri uri = appInfo.iconUri;
            // Without an icon URI the image stays as laid out, but the rest of the screen still
            // fills in.
            if (uri != null) {
                // Requests from this manager follow this fragment's lifecycle.
                RequestManager requestManager = Glide.with(this);
                BaseRequestOptions options = requestManager.load(uri);
                // Resource URIs are keyed by theme, app version and UI mode.
                if ("android.resource".equals(uri.getScheme())) {
                    Context context = requireContext();
                    BaseRequestOptions themed = options.theme(context.getTheme());
                    options = themed.signature(AndroidResourceSignature.obtain(context));
                }
                RequestBuilder prepared = (RequestBuilder) options;
                AppInfoBinding binding1 = binding;
                Intrinsics.checkNotNull(binding1);
                prepared.into(binding1.iconImage);
            }
            // Every binding read is checked, so a null binding throws instead of silently skipping
            // a view.
            AppInfoBinding binding2 = binding;
            Intrinsics.checkNotNull(binding2);
            // Listeners are set again on every resume and replace the earlier ones.
            NavigateBack backAction = new NavigateBack(3, this);
            binding2.backButton.setOnClickListener(backAction);
            String packageName = appInfo.packageName;
            // The package name must not be null, since every button action is built with it.
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");

            AppInfoBinding binding3 = binding;
            Intrinsics.checkNotNull(binding3);
            ClickAction action3 = new ClickAction(this, packageName, 3);
            binding3.settingsButton.setOnClickListener(action3);

            AppInfoBinding binding4 = binding;
            Intrinsics.checkNotNull(binding4);
            ClickAction action2 = new ClickAction(packageName, this, 2);
            binding4.launchButton.setOnClickListener(action2);

            AppInfoBinding binding5 = binding;
            Intrinsics.checkNotNull(binding5);
            ClickAction action1 = new ClickAction(this, packageName, 1);
            binding5.uninstallButton.setOnClickListener(action1);

            AppInfoBinding binding6 = binding;
            Intrinsics.checkNotNull(binding6);
            ClickAction action0 = new ClickAction(packageName, this, 0);
            binding6.shareButton.setOnClickListener(action0);

            AppInfoBinding binding7 = binding;
            Intrinsics.checkNotNull(binding7);
            binding7.labelText.setText(appInfo.name);

            AppInfoBinding binding8 = binding;
            Intrinsics.checkNotNull(binding8);
            // versionName is shown in both versionText and versionNameText.
            binding8.versionText.setText(appInfo.versionName);

            AppInfoBinding binding9 = binding;
            Intrinsics.checkNotNull(binding9);
            binding9.packageNameText.setText(packageName);

            AppInfoBinding binding10 = binding;
            Intrinsics.checkNotNull(binding10);
            binding10.versionNameText.setText(appInfo.versionName);

            AppInfoBinding binding11 = binding;
            Intrinsics.checkNotNull(binding11);
            // The number is converted to a string first, because setText(int) would read it as a
            // string resource ID.
            String versionCode = String.valueOf(appInfo.versionCode);
            binding11.versionCodeText.setText(versionCode);

            AppInfoBinding binding12 = binding;
            Intrinsics.checkNotNull(binding12);
            binding12.installDateText.setText(appInfo.installDate);

            AppInfoBinding binding13 = binding;
            Intrinsics.checkNotNull(binding13);
            binding13.lastUpdateText.setText(appInfo.updateDate);

            AppInfoBinding binding14 = binding;
            Intrinsics.checkNotNull(binding14);
            binding14.sourceDirText.setText(appInfo.sourceDir);

            AppInfoBinding binding15 = binding;
            Intrinsics.checkNotNull(binding15);
            binding15.dataDirText.setText(appInfo.dataDir);
        }
    }
}
