// Stand-in for com.huawei.hms.push.HmsMessaging of Huawei Push Kit (vendor repository only, not on Maven Central): no HMS Core service is present, so switching push on or off fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return new FailedTask(new ApiException(-1, "HMS Core not available"));
    }

    public Task<Void> turnOffPush() {
        return new FailedTask(new ApiException(-1, "HMS Core not available"));
    }

    /** A task that is already complete and failed. */
    private static class FailedTask extends Task<Void> {
        private final Exception exception;

        FailedTask(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
