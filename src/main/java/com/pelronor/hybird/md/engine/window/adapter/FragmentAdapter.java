/*
 * Feeds a view pager from a list of pages and hands it the fragment each page already owns. A null
 * list counts as zero pages, and clear detaches every page's fragment in one transaction.
 */
package com.pelronor.hybird.md.engine.window.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.pelronor.hybird.md.engine.window.IFrameGroupNativePage;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction ;
    List<IFrameGroupNativePage> framesList;
    public FragmentAdapter(FragmentManager fm, List<IFrameGroupNativePage> fragments) {
        super(fm);
        mFragmentManager=fm;
        framesList=fragments;
    }

    @Override
    public Fragment getItem(int position) {
       // No new fragment is built here: the pager gets whatever the page at this position returns
       // from getFragment.
       return framesList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return framesList==null?0:framesList.size();
    }

    public void clear(){
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i=0;i<framesList.size();i++){
            IFrameGroupNativePage frame=framesList.get(i);
            if(frame!=null) mCurTransaction.remove(frame.getFragment());
        }
        // The commit runs at once and does not throw if state was already saved; resetting the
        // field lets the next clear start a fresh transaction.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
