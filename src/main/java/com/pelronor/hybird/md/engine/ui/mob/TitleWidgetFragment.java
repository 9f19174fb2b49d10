/*
 * Builds a title bar fragment: onCreateView inflates the title layout with no parent and then
 * attaches click listeners to two views, looked up by id in that freshly inflated view.
 */
package com.pelronor.hybird.md.engine.ui.mob;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelronor.mdmodule.R;

public class TitleWidgetFragment extends Fragment {

    public static TitleWidgetFragment getNewInstance() {
        return new TitleWidgetFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater);
        // Must follow createView because the listeners are looked up on the returned view; if
        // either id is absent from the layout, findViewById returns null and this throws.
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.ooge_about_ll).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        view.findViewById(R.id.ooge_close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_widget_title, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
