// Stand-in for android.databinding.ObservableBoolean of com.android.databinding:library 3.1.4 (not served by Maven Central).
package android.databinding;

/**
 * A boolean that notifies its callbacks when it changes.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
