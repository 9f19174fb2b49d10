/*
 * A linear layout records the left, top and right system-window insets on each fitSystemWindows
 * call on API 20 and above, and exposes them through getInsets. It still passes the insets to the
 * parent so normal fitting happens.
 */
package com.pelronor.uimchat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

public class FitWindowLinearLayout  extends AutoLinearLayout {
	 private int mChangeSize=200;
	 /**
	  * Index 0 is left, 1 top and 2 right. Index 3 is never written, so it stays 0.
	  */
	 private int[] mInsets = new int[4];
	    
	    /**
	     * Returns the live array, so callers see later updates and can change it.
	     */
	    public final int[] getInsets() { return this.mInsets; }

	    public FitWindowLinearLayout(Context context) {
	        super(context);
	    }

	    public FitWindowLinearLayout(Context context,  AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public FitWindowLinearLayout(Context context,  AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public FitWindowLinearLayout(Context context,
	                                 AttributeSet attrs,
	                                 int defStyleAttr,
	                                 int defStyleRes) {
	        super(context, attrs, defStyleAttr, defStyleRes);
	    }

	    @Override protected final boolean fitSystemWindows(Rect insets) {
	    	// Below API 20 nothing is stored, and the array stays all zeros.
	    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
	    		mInsets[0] = insets.left;
		        mInsets[1] = insets.top;
		        mInsets[2] = insets.right;
		        return super.fitSystemWindows(insets);
	    	}else{
	    		return super.fitSystemWindows(insets);
	    	}
	    	
	    }
}
