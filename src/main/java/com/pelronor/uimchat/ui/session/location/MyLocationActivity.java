/*
 * Activity that supplies the activity_my_location layout to BaseActivitySwipe and registers itself
 * as both a SensorEventListener and an IUIMActivity. Its view, data and listener hooks and both
 * sensor callbacks contain no statements, so the screen only inflates its layout and sets up the
 * two pixel heights below.
 */
package com.pelronor.uimchat.ui.session.location;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;

import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityMyLocationBinding;
import com.pelronor.uimchat.utils.UIUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;
import com.pelronor.uimcore.base.BaseViewModel;

public class MyLocationActivity extends BaseActivitySwipe<ActivityMyLocationBinding, BaseViewModel> implements SensorEventListener, IUIMActivity
{
    /**
     * Both heights are converted from dp to pixels when the instance is constructed, which happens
     * before any lifecycle hook such as initView runs.
     */
    int maxHeight = UIUtils.dip2Px(300);
    int minHeight = UIUtils.dip2Px(150);
    @Override
    public void initView()
    {

    }

    @Override
    public int initContentView(Bundle savedInstanceState)
    {
        return R.layout.activity_my_location;
    }

    @Override
    public int initVariableId()
    {
        // Returns 0 where the other activities in this package return BR.vm as their binding
        // variable id.
        return 0;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

}
