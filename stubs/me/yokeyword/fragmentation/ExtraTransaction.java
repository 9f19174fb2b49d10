// Stand-in for Fragmentation's ExtraTransaction: a start with its own back-stack tag or animation resources.
package me.yokeyword.fragmentation;

import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ExtraTransaction {
    private final Transactions transactions;
    private final FragmentManager fragmentManager;
    private final Fragment from; // null: the top fragment at the time of the start
    private String tag;
    private int[] anims;

    ExtraTransaction(Transactions transactions, FragmentManager fragmentManager, Fragment from) {
        this.transactions = transactions;
        this.fragmentManager = fragmentManager;
        this.from = from;
    }

    /** Tag of the started fragment and name of its back-stack entry. */
    public ExtraTransaction setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ExtraTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.anims = new int[] { enter, exit, popEnter, popExit };
        return this;
    }

    public void start(ISupportFragment toFragment) {
        transactions.start(fragmentManager, fromFragment(), toFragment, tag, -1, ISupportFragment.STANDARD, true, anims);
    }

    /** Starts over the current fragment and leaves it shown beneath. */
    public void startDontHideSelf(ISupportFragment toFragment) {
        transactions.start(fragmentManager, fromFragment(), toFragment, tag, -1, ISupportFragment.STANDARD, false, anims);
    }

    private Fragment fromFragment() {
        return from != null ? from : (Fragment) SupportHelper.getTopFragment(fragmentManager);
    }
}
