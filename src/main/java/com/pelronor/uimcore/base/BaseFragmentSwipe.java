/*
 * Base fragment for data-bound screens with swipe-back: it builds a view model, inflates the
 * layout from initContentView and binds the view model to the variable id from initVariableId.
 * Calls run in a fixed order: onCreate runs initView, onCreateView builds the view model and
 * binding, and onViewCreated runs initData, initListener and then the view model's onCreate.
 * onDestroy undoes the wiring in turn and releases the dialog, binding and immersion bar.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimcore.bus.Messenger;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.MaterialDialogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * des:baseFragment基类
 */

public abstract class BaseFragmentSwipe<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragmentSwipe implements IBaseActivity {

    /**
     * Set in onCreateView, so it is still null inside initView, which runs from onCreate.
     */
    protected V binding;
    /**
     * Set in onCreateView and cleared in onDestroy; only refreshLayout checks it for null.
     */
    protected VM viewModel;
    private MaterialDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isImmersionBarEnabled())
            initImmersionBar();
    }

    public void initImmersionBar() {
        // Failures are only logged, so a bar setup error does not stop the screen.
        try {
            ImmersionBar.with(this).init();
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     *
     * @return 是否开启沉浸式.
     */
    private boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        // The view model is unregistered and detached before its onDestroy runs, so no message or
        // lifecycle callback reaches it after it is released.
        Messenger.getDefault().unregister(viewModel);
        getLifecycle().removeObserver(viewModel);
        viewModel.onDestroy();
        viewModel = null;
        binding.unbind();
        if (isImmersionBarEnabled())
            try {
                ImmersionBar.with(this).destroy();
            } catch (Exception e) {
                KLog.e(e);
            }

    }

    /**
     * 初始化根布局
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model must exist before inflation so the layout variable can be set at once.
        viewModel = injectViewModel();
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        //将viewmodel关联到xml上
        binding.setVariable(initVariableId(), viewModel);
        return attachToSwipeBack(binding.getRoot());
    }

    private VM injectViewModel() {
        VM viewModel = initViewModel();
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 is VM because V comes first; for a subclass declared as
                // BaseFragmentSwipe<FooBinding, FooViewModel> this yields FooViewModel.
                Class<VM> modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
                viewModel = createViewModel(this, modelClass);
            } else {
                // Reached when the direct superclass has no type arguments, for example a subclass
                // of a concrete subclass, so a plain BaseViewModel is used.
                viewModel = (VM) createViewModel(this, BaseViewModel.class);
            }
        }
        viewModel.setiView(this);
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(this);
        return viewModel;
    }

    /**
     * 初始化ViewModel,如果不需要viewModel可以不重写此方法
     *
     * @return VM obtained by ViewModelFactory.getInstance().create(VM class)
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * 初始化model的BR ID
     *
     * @return xml 中 data 标签中规定的 name id
     */
    public abstract int initVariableId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData and initListener run once the view exists; the view model's onCreate comes
        // last, after listeners are set.
        initData();
        initListener();
        viewModel.onCreate();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 显示模态Dialog
     */
    public void showDialog(String message) {
        // Later calls reuse the same dialog and only replace its text.
        if (dialog != null) {
            dialog.setContent(message);
            dialog.show();
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(getActivity(), message, true).show();
        }
    }

    /**
     * 隐藏模态Dialog
     */
    public void dismissDialog() {
        // Does nothing when no dialog exists or it is hidden, so onDestroy can call it
        // unconditionally.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 界面跳转
     *
     * @param clz 所要转向的Class
     */
    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    /**
     * 携带数据的界面跳转
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开fragment对应的activity
     *
     * @param fragment
     * @param bundle
     */
    public void startContainerActivity(String fragment, Bundle bundle) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        // Arguments go under the key bundle as one nested Bundle, not merged into the intent
        // extras as startActivity(Class, Bundle) does.
        intent.putExtra("fragment", fragment);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开fragment对应的activity
     *
     * @param fragment
     */
    public void startContainerActivity(String fragment) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", fragment);
        startActivity(intent);
    }

    /**
     * 重新将viewModel关联到布局上
     *
     */
    public void refreshLayout() {
        // Does nothing after onDestroy has cleared the view model.
        if (viewModel != null) {
            binding.setVariable(initVariableId(), viewModel);
        }
    }

    /**
     * 子类重写该方法,并返回true
     * 代表不执行父类的方法
     *
     * @return
     */
    public boolean isBackPressed() {
        return false;
    }

    public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> cls) {
        // Scoped to the fragment: repeated calls with the same class return the same stored
        // instance.
        return ViewModelProviders.of(fragment).get(cls);
    }

}
