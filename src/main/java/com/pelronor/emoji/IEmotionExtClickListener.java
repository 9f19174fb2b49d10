/*
 * Callback interface that receives the clicked View for add and setting clicks.
 */
package com.pelronor.emoji;

import android.view.View;

public interface IEmotionExtClickListener {
    void onEmotionAddClick(View view);
    void onEmotionSettingClick(View view);
}
