// Stand-in for com.luck.picture.lib.interfaces.OnCallbackListener (PictureSelector library): hands one value back from an engine.
package com.luck.picture.lib.interfaces;

public interface OnCallbackListener<T> {
    void onCall(T data);
}
