// Stand-in for android.databinding.ObservableField of com.android.databinding:library 3.1.4 (not served by Maven Central).
package android.databinding;

/**
 * A value that notifies its callbacks when set to a different object.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
