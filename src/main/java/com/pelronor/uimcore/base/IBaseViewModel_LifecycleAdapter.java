/*
 * Dispatches lifecycle events to an IBaseViewModel by direct calls to its annotated methods. Each
 * call passes the optional logger first, so a method runs only when no logger is given or the
 * logger approves that method name.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class IBaseViewModel_LifecycleAdapter implements GeneratedAdapter {

    final IBaseViewModel mReceiver;

    IBaseViewModel_LifecycleAdapter(IBaseViewModel receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When onAny is true only onBindLifecycleAny runs, with the actual event passed through;
        // the event-specific handlers run only on a call with onAny false.
        if (onAny) {
            if (!hasLogger || logger.approveCall("onBindLifecycleAny", 4)) {
                mReceiver.onBindLifecycleAny(owner, event);
            }
            return;
        }

        // Each event maps to one handler and returns at once; an event matching no branch, such as
        // ON_ANY with onAny false, calls nothing.
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onBindLifecycleCreate", 1)) {
                mReceiver.onBindLifecycleCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onBindLifecycleDestroy", 1)) {
                mReceiver.onBindLifecycleDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onBindLifecycleStart", 1)) {
                mReceiver.onBindLifecycleStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onBindLifecycleStop", 1)) {
                mReceiver.onBindLifecycleStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onBindLifecycleResume", 1)) {
                mReceiver.onBindLifecycleResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onBindLifecyclePause", 1)) {
                mReceiver.onBindLifecyclePause();
            }
            return;
        }
    }
}
