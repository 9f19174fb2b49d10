/*
 * Base data binding class for the activity_audio_video_pre layout, exposing the accept and cancel
 * TextViews and one AvModel variable, vm. The static inflate and bind overloads pass the layout id
 * to DataBindingUtil or ViewDataBinding.bind, use the default binding component when none is
 * given, and cast the result to this type. setVm is abstract; the shown subclass stores mVm and
 * requests a rebind, while getVm only returns the stored field.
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
import android.widget.TextView;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.av.AvModel;

public abstract class ActivityAudioVideoPreBinding extends ViewDataBinding {

    @NonNull
    public final TextView acceptBtn;
    @NonNull
    public final TextView cancelBtn;

    /**
     * Read by getVm; null until setVm is called.
     */
    @Bindable
    protected AvModel mVm;

    protected ActivityAudioVideoPreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView acceptBtn
        , TextView cancelBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptBtn = acceptBtn;
        this.cancelBtn = cancelBtn;
    }

    public abstract void setVm(@Nullable AvModel vm);

    @Nullable
    public AvModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityAudioVideoPreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, and the caller decides whether to attach; the
        // LayoutInflater-only overloads below always pass a null root and false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioVideoPreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAudioVideoPreBinding)DataBindingUtil.<ActivityAudioVideoPreBinding>inflate(inflater, R.layout.activity_audio_video_pre,
                    root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAudioVideoPreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioVideoPreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAudioVideoPreBinding)DataBindingUtil.<ActivityAudioVideoPreBinding>inflate(inflater, R.layout.activity_audio_video_pre,
                    null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityAudioVideoPreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAudioVideoPreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAudioVideoPreBinding)bind(bindingComponent, view, R.layout.activity_audio_video_pre);
    }
}
