/*
 * Success handler for the shield request started by ShieldSessionCallback, which ignores the
 * emitted value and writes the requested state into sheidSession.
 */
package com.pelronor.uimchat.ui.main.session;

import io.reactivex.functions.Consumer;

class ShieldSessionAccept implements Consumer {
    final RecentMessageItemViewModel viewModel;
    final Boolean shield;

    ShieldSessionAccept(RecentMessageItemViewModel viewModel,
                        Boolean shield) {
        this.viewModel = viewModel;
        this.shield = shield;
    }

    @Override
    public void accept(Object o) throws Exception {
        viewModel.sheidSession.set(shield);
    }
}
