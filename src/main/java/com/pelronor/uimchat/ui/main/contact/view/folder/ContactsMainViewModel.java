/*
 * View model for the contacts main screen; it only adds an observable isScroll flag, which holds
 * null until something sets it.
 */
package com.pelronor.uimchat.ui.main.contact.view.folder;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.base.UIMBaseViewModel;

/**
 * 描述: ViewModule
 */
public class ContactsMainViewModel extends UIMBaseViewModel {

    public ObservableField<Boolean> isScroll=new ObservableField<>();

    public ContactsMainViewModel(@NonNull Application application) {
        super(application);
    }

}
