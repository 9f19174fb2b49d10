package com.pelronor.uimchat.ui.session.ait.selector;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联系人列表Divider装饰
 * <p/>
 */
public class AitContactDecoration extends DividerItemDecoration {

    private Set<Integer> ignoreDecorations;

    public AitContactDecoration(Context context, int orientation, List<Integer> ignores) {
        super(context, orientation);
        if (ignores != null) {
            ignoreDecorations = new HashSet<>(ignores);
        }
    }

    protected boolean needDrawDecoration(RecyclerView parent, int position) {
        if (ignoreDecorations != null) {
            int viewType = parent.getAdapter().getItemViewType(position);
            if (ignoreDecorations.contains(viewType)) {
                return false;
            }
        }
        return true;
    }

}
