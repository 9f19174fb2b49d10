/*
 * Lets the item's image viewer handle a back press, then clears the session's back listener, so it
 * fires once, and returns the viewer's answer.
 */
package com.pelronor.uimchat.ui.session.message;

import com.pelronor.uimchat.ui.session.SessionViewModel;

class ImageReceiveBackPressed implements SessionViewModel.OnBackPressed {
    final ImageReceiveItemViewModel viewModel;

    ImageReceiveBackPressed(ImageReceiveItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean backPressed() {
        boolean back = viewModel.imageWatcherHelper.handleBackPressed();
        viewModel.sessionViewModel.backListener = null;
        return back;
    }
}
