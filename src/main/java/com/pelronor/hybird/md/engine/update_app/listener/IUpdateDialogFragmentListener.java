package com.pelronor.hybird.md.engine.update_app.listener;

import com.pelronor.hybird.md.engine.update_app.UpdateAppBean;

/**
 * Told when the user closes the update dialog without updating.
 */
public interface IUpdateDialogFragmentListener {

    void onUpdateNotifyDialogCancel(UpdateAppBean updateApp);
}
