/*
 * Error handler for the shield request. It sets sheidSession to the opposite of the requested
 * value, undoing the flip made before the request.
 */
package com.pelronor.uimchat.ui.main.session;

import io.reactivex.functions.Consumer;

class ShieldSessionError implements Consumer<Throwable> {
    final RecentMessageItemViewModel viewModel;
    final Boolean shield;

    ShieldSessionError(RecentMessageItemViewModel viewModel,
                       Boolean shield) {
        this.viewModel = viewModel;
        this.shield = shield;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        viewModel.sheidSession.set(!shield);
    }
}
