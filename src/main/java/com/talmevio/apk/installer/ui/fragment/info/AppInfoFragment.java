/*
 * Shows details of one installed app passed in through fragment arguments. onCreateView inflates
 * the layout and finds each required view in a fixed order, failing on the first one absent. It
 * stores the ones it uses in an AppInfoBinding. On every resume, onResume reads the AppInfo
 * parcelable, loads its icon with Glide, attaches click actions keyed by the package name and
 * fills the text fields. The binding is cleared in onDestroyView, so onResume depends on being
 * called only while the view exists.
 */
package com.talmevio.apk.installer.ui.fragment.info;

import databinding.AppInfoBinding;

import model.AppInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.signature.AndroidResourceSignature;

public final class AppInfoFragment extends BaseFragment {
    public AppInfoBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_app_info, viewGroup, false);
        // missingId is updated before each lookup, so if a lookup returns null the exception after
        // the nesting names that exact view.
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
                                // Caption views are only checked for presence and are not kept in
                                // the binding. Their text comes from the layout and is never set
                                // here.
                                if (inflate.findViewById(R.id.tv_label_caption) != null) {
                                    missingId = R.id.tv_label;
                                    TextView labelText = inflate.findViewById(R.id.tv_label);
                                    if (labelText != null) {
                                        missingId = R.id.tv_version;
                                        TextView versionText = inflate.findViewById(R.id.tv_version);
                                        if (versionText != null) {
                                            missingId = R.id.tv_data_dir_caption;
                                            // The checks form a strict chain: each find runs only
                                            // if every earlier one succeeded. For example, if
                                            // tv_data_dir_caption is absent, later views such as
                                            // tv_install_date are never looked up.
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
                                                                                                // The divider is required like the other views but,
                                                                                                // like the captions, is not passed to the binding.
                                                                                                missingId = R.id.divider;
                                                                                                if (inflate.findViewById(R.id.divider) != null) {
                                                                                                // The layout root must be a ScrollView. A different
                                                                                                // root type fails here with a ClassCastException
                                                                                                // rather than the missing-view error.
                                                                                                ScrollView scrollView = (ScrollView) inflate;
                                                                                                // Argument order must match the AppInfoBinding
                                                                                                // constructor. Swapping two TextViews of the same
                                                                                                // type would compile but show values in the wrong
                                                                                                // fields.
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
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/name form for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without arguments, or without a "package_meta" entry, appInfo stays null and the whole
        // block is skipped. The views then keep whatever the layout or a previous resume put in
        // them.
        Bundle bundle = getArguments();
        AppInfo appInfo = null;
        if (bundle != null) {
            appInfo = bundle.getParcelable("package_meta");
        }

        if (appInfo != null) {
            Uri uri = appInfo.iconUri;
            // With no icon URI, no request is made and iconImage keeps its current drawable.
            if (uri != null) {
                // Glide.with(this) ties the request to this fragment's lifecycle, so a load still
                // running is cancelled when the fragment stops.
                RequestManager requestManager = Glide.with(this);
                RequestBuilder<Drawable> request = requestManager.load(uri);
                // Resource URIs are keyed by theme, app version and UI mode.
                if ("android.resource".equals(uri.getScheme())) {
                    Context context = requireContext();
                    request = request.theme(context.getTheme()).signature(AndroidResourceSignature.obtain(context));
                }
                // into replaces any earlier request on the same ImageView. Repeated resumes
                // therefore do not stack loads.
                request.into(binding.iconImage);
            }
            binding.backButton.setOnClickListener(new NavigateBack(3, this));
            String packageName = appInfo.packageName;
            // A null packageName throws a NullPointerException here, after the icon request and
            // back listener are set but before any other listener or text.
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");

            // Each of the four action buttons gets its own ClickAction built from this fragment,
            // the package name and a distinct integer, 3, 2, 1 and 0. The argument order differs
            // between the two constructor forms used.
            binding.settingsButton.setOnClickListener(new ClickAction(this, packageName, 3));

            binding.launchButton.setOnClickListener(new ClickAction(packageName, this, 2));

            binding.uninstallButton.setOnClickListener(new ClickAction(this, packageName, 1));

            binding.shareButton.setOnClickListener(new ClickAction(packageName, this, 0));

            binding.labelText.setText(appInfo.name);

            // versionName is shown twice, in the header line and in the labelled detail row below.
            binding.versionText.setText(appInfo.versionName);

            binding.packageNameText.setText(packageName);

            binding.versionNameText.setText(appInfo.versionName);

            // versionCode is converted to text with String.valueOf, so a code of 42 displays as
            // "42".
            String versionCode = String.valueOf(appInfo.versionCode);
            binding.versionCodeText.setText(versionCode);

            // The dates are shown exactly as stored in AppInfo; no formatting happens in this
            // fragment.
            binding.installDateText.setText(appInfo.installDate);

            binding.lastUpdateText.setText(appInfo.updateDate);

            binding.sourceDirText.setText(appInfo.sourceDir);

            binding.dataDirText.setText(appInfo.dataDir);
        }
    }
}
