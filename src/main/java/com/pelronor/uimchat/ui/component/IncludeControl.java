/*
 * Builds a BindingCommand that calls finish on the given IBaseView. Each call creates a new
 * command.
 */
package com.pelronor.uimchat.ui.component;

import com.pelronor.uimcore.base.IBaseView;
import com.pelronor.uimcore.binding.command.BindingAction;
import com.pelronor.uimcore.binding.command.BindingCommand;

public class IncludeControl {

    public static BindingCommand backCommand(IBaseView mIBaseView){
        return new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                mIBaseView.finish();
            }
        });
    }
}
