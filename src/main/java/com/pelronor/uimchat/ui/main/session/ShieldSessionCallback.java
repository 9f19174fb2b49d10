/*
 * Runs after the swipe menu closes to toggle a row's shield state. It flips sheidSession at once
 * and then asks IMDataControl to apply the matching status. ShieldSessionAccept and
 * ShieldSessionError settle the field afterwards.
 */
package com.pelronor.uimchat.ui.main.session;

import com.pelronor.uimchat.service.IMDataControl;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.utils.RxUtils;

class ShieldSessionCallback implements ResultCallback {
    final RecentMessageItemViewModel viewModel;

    ShieldSessionCallback(RecentMessageItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callbakc() {
        // shield is the new value. Both handlers receive it, so success keeps it and failure
        // restores the opposite.
        Boolean shield = !viewModel.sheidSession.get();
        viewModel.sheidSession.set(shield);
        IMDataControl.getInstance().setSessionShield(viewModel.mSession.get().getSessionId(),
                viewModel.mSession.get().getSessionType(),
                viewModel.sheidSession.get() ? BaseDefine.ShieldType.SHIELD_ON_VALUE : BaseDefine.ShieldType.SHIELD_OFF_VALUE)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.bindToLifecycle(viewModel.getContext()))
                .subscribe(new ShieldSessionAccept(viewModel, shield),
                        new ShieldSessionError(viewModel, shield));
    }
}
