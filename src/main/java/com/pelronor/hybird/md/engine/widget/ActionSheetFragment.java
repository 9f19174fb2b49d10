/*
 * Shows a bottom action sheet built in code. A dimmed full-screen overlay goes straight onto the
 * activity's decor view, and a white panel slides up inside it with an optional title, red
 * destructive row, item list and cancel row. Builder.show() creates the fragment via
 * newItemInstance, copies the listeners and adds it in a posted transaction. onCreateView then
 * builds the views and starts the slide-in. A tap removes the fragment in a posted transaction,
 * and onDestroyView slides the panel out and later detaches the overlay. The isDismiss flag keeps
 * show and dismiss from running twice.
 */
package com.pelronor.hybird.md.engine.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronor.hybird.md.engine.util.MDResourcesUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ActionSheetFragment extends Fragment {

    OnItemClickListener onItemClickListener;
    OnCancelListener onCancelListener;
    OnDestructiveListener onDestructiveListener;
    LinearLayout mLayout;
    View realView;
    /**
     * Static, so every instance shares one context; onCreateView replaces it with the hosting
     * activity and onDestroyView sets it to null.
     */
    private static Context mcontext;

    /**
     * Bound to the looper of the thread that constructs the fragment; show() posts the add
     * transaction through it.
     */
    private Handler handler = new Handler();
    /**
     * True while the sheet is not showing: show() only proceeds when it is true and dismiss() only
     * when it is false, so repeated show calls or repeated taps are ignored.
     */
    boolean isDismiss = true;
    /**
     * Only type 1 is built by initViews. The context goes into a static field shared by every
     * instance, and the sheet views are created with the hosting activity when the view is made.
     */
    public static ActionSheetFragment newItemInstance(Context context, String title, String cancelTitle, String destructiveTitle, ArrayList<String> cx) {
        ActionSheetFragment fragment = new ActionSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("destructiveTitle", destructiveTitle);
        bundle.putString("cancelTitle", cancelTitle);

        bundle.putStringArrayList("items", cx);
        bundle.putInt("type", 1);
        mcontext = context;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Hides the soft keyboard for the currently focused view, if one is open, before the sheet
        // appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getCurrentFocus();
        if (imm.isActive() && currentFocus != null)
            imm.hideSoftInputFromWindow(currentFocus
                    .getWindowToken(), 0);

        mcontext = getActivity();
        isDismiss = false;
        // The overlay fills the window and stacks its child at the bottom; initViews gives it the
        // click listener that dismisses the sheet.
        pop_child_layout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop_child_layout.setLayoutParams(llp);
        pop_child_layout.setOrientation(LinearLayout.VERTICAL);
        pop_child_layout.setGravity(Gravity.BOTTOM);
        pop_child_layout.setBackgroundColor(Color.parseColor("#e0000000"));
        // setAlpha works on a 0 to 255 scale, so 100 leaves the dark backdrop partly transparent.
        pop_child_layout.getBackground().setAlpha(100);
        initViews(pop_child_layout);
        // The overlay is attached to the decor view rather than to the fragment's container, so it
        // covers the whole window; onDestroyView removes it again.
        decorView = getActivity().getWindow().getDecorView();
        ((ViewGroup) decorView).addView(pop_child_layout);
        startPlay();
        // The fragment's own view is the default from super; the visible sheet lives only in the
        // decor view.
        return super.onCreateView(inflater, container, savedInstanceState) ;
    }

    LinearLayout pop_child_layout;

    View decorView;

    /**
     * Builds the panel inside actionSheet in top-to-bottom order: title, destructive row, item
     * list, then a 10 dp gap and the cancel row. Each row appears only when its argument is
     * non-null. Only type 1 is handled, so any other type adds nothing to the overlay.
     */
    private void initViews(LinearLayout actionSheet) {
        //整体部分 有透明背景和下方对话框部分
        mLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams realLp = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.setLayoutParams(realLp);
        // Kept invisible until the slide-in animator starts, so the panel is not drawn at its
        // resting place before startPlay has moved it below the screen.
        mLayout.setVisibility(View.INVISIBLE);
        mLayout.setGravity(Gravity.BOTTOM);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        //对话框部分-----
        LinearLayout pop_layout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams pop_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pop_layout.setLayoutParams(pop_lp);
        pop_layout.setOrientation(LinearLayout.VERTICAL);

        int mColor = Color.parseColor("#ffffffff");
        MDResourcesUtil.dipToPixels(10);
        pop_layout.setBackgroundColor(mColor);

        // Taps on the overlay that no row consumes dismiss the sheet.
        actionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String title = getArguments().getString("title");
        if (title != null) {
            TextView textView = new TextView(mcontext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MDResourcesUtil.dipToPixels(45));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            textView.setText(title);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(13.0f);
            pop_layout.addView(textView);
        }
        String destructiveTitle = getArguments().getString("destructiveTitle");
        if (getArguments().getInt("type") == 1) {
            if (destructiveTitle != null) {
                TextView textView = new TextView(mcontext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MDResourcesUtil.dipToPixels(45));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lp);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(destructiveTitle);
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundColor(Color.RED);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss, and dismiss only posts the removal, so
                        // the sheet is still attached while the callback executes.
                        if (onDestructiveListener != null) {
                            onDestructiveListener.OnDestructiveClick();
                        }
                        dismiss();
                    }
                });

                pop_layout.addView(textView);
            }
            ArrayList<String> items = getArguments().getStringArrayList("items");
            if (items != null) {
                ListView listView = new ListView(mcontext);
                LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(listlp);
                listView.setAdapter(new ArrayAdapter<String>(mcontext, android.R.layout.simple_list_item_1, items));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // dismiss sits inside the null check, so with no item listener a tap on an
                        // item leaves the sheet open.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                            dismiss();
                        }
                    }
                });

                pop_layout.addView(listView);
            }
            //对话框部分-----
            mLayout.addView(pop_layout);


            String cancelTitle = getArguments().getString("cancelTitle");
            if (cancelTitle != null) {
                //取消按钮与列表按钮之间的间隔--------
                TextView v = new TextView(mcontext);
                LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MDResourcesUtil.dipToPixels(10));
                v.setLayoutParams(gapParams);
                v.setBackgroundColor(Color.parseColor("#F4F4F4"));
                mLayout.addView(v);
                //取消按钮--------
                TextView textView = new TextView(mcontext);
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MDResourcesUtil.dipToPixels(45));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(cancelParams);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(16);
                textView.setVisibility(View.VISIBLE);
                textView.setText(cancelTitle);
                textView.setBackgroundColor(Color.WHITE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCancelListener != null) {
                            onCancelListener.onCancelClick();
                        }
                        dismiss();
                    }
                });
                mLayout.addView(textView);
            }
            actionSheet.addView(mLayout);

        }
    }

    /**
     * Adds this fragment in a posted transaction. It returns at once if the manager is destroyed
     * or the sheet is already showing. commitAllowingStateLoss lets the add go through even after
     * the host's state was saved.
     */
    private void show(final FragmentManager manager, final String tag) {
        if (manager.isDestroyed() || !isDismiss){
            return;
        }
        isDismiss = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(ActionSheetFragment.this, tag);
                ft.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Removes the fragment on a later main-loop turn. The flag is set first, so a second tap
     * before the posted task runs is ignored. The removal leads to onDestroyView, which runs the
     * slide-out.
     */
    private void dismiss() {
        if (isDismiss){
            return;
        }
        isDismiss = true;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getChildFragmentManager().popBackStack();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(ActionSheetFragment.this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlay();
        mcontext = null;
        // The overlay is detached after 500 ms, longer than stopPlay's 300 ms slide-out, so the
        // panel finishes moving off screen before its parent is removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) decorView).removeView(pop_child_layout);
            }
        }, 500);
    }

    public static Builder build(FragmentManager manager) {
        return new Builder(manager);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnDestructiveListener(OnDestructiveListener onDestructiveListener) {
        this.onDestructiveListener = onDestructiveListener;
    }

    public static class Builder {
        /**
         * Defaults are non-null, so the title, destructive and cancel rows all show these literal
         * strings unless a setter replaces them with other text or null.
         */
        String tag = "ActionSheetFragment";
        String title = "title";
        String cancelTitle = "cancelTitle";
        String destructiveTitle = "destructiveTitle";
        int[] images;
        ArrayList<String> items;
        ActionSheetFragment.OnItemClickListener onItemClickListener;
        ActionSheetFragment.OnCancelListener onCancelListener;
        ActionSheetFragment.OnDestructiveListener onDestructiveListener;
        FragmentManager fragmentManager;
        Context mContext;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setcancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setdestructiveTitle(String destructiveTitle) {
            this.destructiveTitle = destructiveTitle;
            return this;
        }

        public Builder setItems(ArrayList<String> items) {
            this.items = items;
            return this;
        }

        public Builder setImages(int[] images) {
            this.images = images;
            return this;
        }

        public Builder setOnItemClickListener(ActionSheetFragment.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setOnDestructiveListener(ActionSheetFragment.OnDestructiveListener onDestructiveListener) {
            this.onDestructiveListener = onDestructiveListener;
            return this;
        }

        public Builder setOnCancelListener(ActionSheetFragment.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * setContext may be called first. The sheet's views are created from the hosting
         * activity.
         */
        public void show() {
            // Creates a new fragment on every call; its isDismiss starts true, so each new
            // instance passes show's guard once.
            ActionSheetFragment actionSheetFragment = ActionSheetFragment.newItemInstance(this.mContext, title, cancelTitle, destructiveTitle, items);
            actionSheetFragment.setOnItemClickListener(this.onItemClickListener);
            actionSheetFragment.setOnCancelListener(this.onCancelListener);
            actionSheetFragment.setOnDestructiveListener(this.onDestructiveListener);
            actionSheetFragment.show(fragmentManager, tag);
        }
    }

    public interface OnDestructiveListener {
        void OnDestructiveClick();
    }

    public interface OnCancelListener {
        void onCancelClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Rounds dp times density to the nearest pixel: with density 2.75, 10 dp gives 27.5 + 0.5 =
     * 28.0, cast to 28.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Height in pixels of the default display as DisplayMetrics reports it; startPlay and stopPlay
     * compare the decor view's height against it.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Posted on mLayout so it runs after layout, when the measured heights are known. The animator
     * moves the panel over 300 ms from moveHeight below its resting place up to that place.
     */
    private void startPlay() {
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                final int moveHeight = mLayout.getMeasuredHeight();
                int h = decorView.getMeasuredHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.setDuration(300);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        mLayout.setVisibility(View.VISIBLE);
                    }
                });

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        // This branch runs when a navigation bar height exists and the decor
                        // view's height differs from the screen height, and it lifts the end point
                        // by the bar height. Example: moveHeight 600 and bar 126 give 726 × 1 −
                        // 126 = 600 at the start and 726 × 0 − 126 = −126 at the end. Otherwise
                        // the panel goes from 600 to 0.
                        if (getNavBarHeight(mLayout.getContext()) > 0 && decorView.getMeasuredHeight() != getScreenHeight(mLayout.getContext())) {
                            mLayout.setTranslationY((moveHeight + getNavBarHeight(mLayout.getContext())) * (1 - animation.getAnimatedFraction()) - getNavBarHeight(mLayout.getContext()));
                        } else {
                            float fraction = animation.getAnimatedFraction();
                            mLayout.setTranslationY(moveHeight * (1 - animation.getAnimatedFraction()));
                        }
                    }
                });
                valueAnimator.start();
            }
        });


    }

    /**
     * Reverse of startPlay: over 300 ms the translation runs from the resting place (0, or minus
     * the bar height in the same case) down to moveHeight, taking the panel below the bottom edge.
     * It is posted on mLayout, so it runs after onDestroyView returns.
     */
    private void stopPlay() {
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                final int moveHeight = mLayout.getMeasuredHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ArgbEvaluator evaluator = new ArgbEvaluator();
                        if (getNavBarHeight(mLayout.getContext()) > 0 && decorView.getMeasuredHeight() != getScreenHeight(mLayout.getContext())) {
                            mLayout.setTranslationY((moveHeight + getNavBarHeight(mLayout.getContext())) * animation.getAnimatedFraction() - getNavBarHeight(mLayout.getContext()));
                        } else {
                            mLayout.setTranslationY(moveHeight * animation.getAnimatedFraction());
                        }

                    }
                });
                valueAnimator.start();
            }
        });

    }


    /**
     * Returns the platform navigation_bar_height in pixels only when that dimension exists and
     * checkDeviceHasNavigationBar reports a bar. Otherwise it returns 0, which makes startPlay and
     * stopPlay use the plain slide.
     */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resourceId > 0 && checkDeviceHasNavigationBar(context) ? resources.getDimensionPixelSize(resourceId) : 0;
        return height;
    }

    /**
     * 获取是否存在NavigationBar
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {

        // Starts from the framework's config_showNavigationBar value, or false if that resource is
        // absent.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // A system property read by reflection overrides that value: "1" forces false, "0" forces
        // true, and any other value keeps the resource result. If the reflection throws, the stack
        // trace is printed and the resource result is returned.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

}
