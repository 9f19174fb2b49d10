/*
 * Binding adapters for a SwitchButton: its enabled state, its checked state, and a command that
 * receives each check change.
 */
package com.pelronor.uimchat.binding.adapter;

import android.databinding.BindingAdapter;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelronor.uimcore.binding.command.BindingCommand;

public class SwitchButtonAdapter {

    @BindingAdapter(value = {"checkable"}, requireAll = false)
    public static void onSwichClickableBind(final SwitchButton mSwitchButton, boolean clickable) {
        mSwitchButton.setEnabled(clickable);
    }

    @BindingAdapter(value = {"checked"}, requireAll = false)
    public static void onSwichCheckBind(final SwitchButton mSwitchButton, boolean check) {
        // setCheckedNoEvent updates the state without notifying the change listener. This keeps a
        // model-driven update from being echoed back into onCheckedChangedCommand.
        mSwitchButton.setCheckedNoEvent(check);
    }

    @BindingAdapter(value = {"onCheckedChangedCommand"}, requireAll = false)
    public static void onSwichCheckedChanged(final SwitchButton button, final BindingCommand<Boolean> onCheckedChangedCommand) {
        // Replaces any listener set earlier. Each change passes the new checked state to the
        // command, which must not be null.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckedChangedCommand.execute(isChecked);
            }
        });
    }
}
