/*
 * View contract for the file screen that also receives result intents.
 */
package com.pelronor.uimchat.ui.session.file;

import android.content.Intent;

import com.pelronor.uimcore.base.IBaseView;

public interface IFileView extends IBaseView {
    void getResultIntent(Intent data);
}
