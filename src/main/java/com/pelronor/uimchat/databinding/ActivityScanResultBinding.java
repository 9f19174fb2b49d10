/*
 * Declares the binding type for the scan-result screen. It exposes public fields for the app bar,
 * login button, content area, root, logo, loading spinner and status text, a nested toolbar
 * binding, and the bound ScanResultViewModel. A subclass maps the inflated views, passes them to
 * the constructor and implements setVm, which marks the model dirty and schedules a rebind. Static
 * helpers inflate activity_scan_result or bind to an existing view, and the short overloads fill
 * in the default component.
 */
package com.pelronor.uimchat.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.qrcode.scanresult.ScanResultViewModel;
import com.pelronor.uimchat.widget.FitWindowLinearLayout;
import com.pelronor.uimchat.widget.RoundAngleImageView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class ActivityScanResultBinding extends ViewDataBinding {

    @NonNull
    public final AutoFrameLayout appBar;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final IncludeToolbarBinding includeToolbar;
    @NonNull
    public final AutoLinearLayout llContent;
    @NonNull
    public final FitWindowLinearLayout llRoot;
    @NonNull
    public final RoundAngleImageView logo;
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final TextView statusTv;
    /**
     * Written by the subclass's setVm and may be null. A null model is rebound as a failed scan
     * with no status text.
     */
    @Bindable
    protected ScanResultViewModel mVm;


    protected ActivityScanResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        AutoFrameLayout appBar, Button btnLogin, IncludeToolbarBinding includeToolbar, AutoLinearLayout llContent,
        FitWindowLinearLayout llRoot, RoundAngleImageView logo, SpinKitView spinKit, TextView statusTv) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.btnLogin = btnLogin;
        this.includeToolbar = includeToolbar;
        // Links the toolbar to this binding, so the toolbar's rebind requests go through this one.
        setContainedBinding(this.includeToolbar);
        this.llContent = llContent;
        this.llRoot = llRoot;
        this.logo = logo;
        this.spinKit = spinKit;
        this.statusTv = statusTv;
    }

    /**
     * The implementation must store the model, flag it dirty and request a rebind for it to reach
     * the views.
     */
    public abstract void setVm(@Nullable ScanResultViewModel vm);

    @Nullable
    public ScanResultViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityScanResultBinding>inflate(inflater, R.layout.activity_scan_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent and does not attach, so the caller places the returned root view
        // itself.
        return DataBindingUtil.<ActivityScanResultBinding>inflate(inflater, R.layout.activity_scan_result, null, false, bindingComponent);
    }

    public static ActivityScanResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public static ActivityScanResultBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The result is cast to ActivityScanResultBinding, so the view must come from
        // activity_scan_result.
        return (ActivityScanResultBinding)bind(bindingComponent, view, R.layout.activity_scan_result);
    }
}
