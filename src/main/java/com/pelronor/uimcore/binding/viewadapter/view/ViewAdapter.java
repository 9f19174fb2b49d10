/*
 * Binding adapters that turn layout click and long-click attributes into view listeners running a
 * BindingCommand's no-argument execute; a null command removes the listener instead.
 */
package com.pelronor.uimcore.binding.viewadapter.view;

import android.databinding.BindingAdapter;
import android.os.SystemClock;
import android.view.View;

import com.pelronor.uimcore.binding.command.BindingCommand;

/**
 * des: View的通用绑定(点击/长按事件)
 */
public class ViewAdapter {
    /**
     * 防重复点击间隔(毫秒)
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * requireAll 是意思是是否需要绑定全部参数, false为否
     * View的onClick事件绑定
     * onClickCommand 绑定的命令,
     * isThrottleFirst 是否开启防止过快点击: true时一秒内只执行第一次点击
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            // Clearing matters on a rebind: a listener set by an earlier binding with a non-null
            // command is removed.
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // State is kept per listener, so each view throttles on its own; starting at 0, the
            // first click passes.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                if (isThrottleFirst) {
                    long now = SystemClock.elapsedRealtime();
                    // Clicks at 5000, 5400 and 6100 ms: the first runs, the second is dropped (400
                    // < 1000), and the third runs (1100 since the last accepted click).
                    if (now - lastClickTime < CLICK_INTERVAL) {
                        return;
                    }
                    lastClickTime = now;
                }
                clickCommand.execute();
            }
        });
    }

    /**
     * view的长按事件绑定; the long click is always consumed.
     */
    @BindingAdapter(value = {"onLongClickCommand"}, requireAll = false)
    public static void onLongClickCommand(View view, final BindingCommand clickCommand) {
        if (clickCommand == null) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickCommand.execute();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
