/*
 * Ties a data-binding layout to a view model and passes every ISupportActivity call of the
 * fragment library to one SupportActivityDelegate. The view model is created before the layout so
 * it can be set on the binding. It is also given this activity as its view and lifecycle provider
 * and added as a lifecycle observer. onDestroy undoes this in order: it dismisses the dialog, lets
 * the delegate and the superclass tear down, then unregisters the view model from Messenger and
 * the lifecycle, destroys it and unbinds. Subclasses supply the layout and variable id and may
 * fill in the empty init hooks.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.pelronor.uimcore.bus.Messenger;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.MaterialDialogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * des: databinding + ViewModel 的Activity基类, 带RxLifecycle和Fragmentation
 * <p>
 * onCreate sets the layout of initContentView through DataBindingUtil (binding stays null for a
 * layout without data binding), makes the view model (initViewModel, or the second type argument
 * scoped to this activity, or a plain BaseViewModel), sets it on the binding under
 * initVariableId, then runs initImmersionBar, initView, initData, initListener and the view
 * model's onCreate. Back presses go to the visible fragments first, then onBackPressedSupport.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity implements IBaseActivity, ISupportActivity {
    /**
     * Created with this activity at construction. It receives this activity's onCreate and
     * onDestroy so that its lifecycle stays in step.
     */
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    public V binding;
    /**
     * Set in initViewDataBinding and set back to null at the end of onDestroy.
     */
    protected VM viewModel;
    /**
     * The one progress dialog this activity tracks; showDialog replaces it.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        initViewDataBinding(savedInstanceState);
        initImmersionBar();
        initView();
        initData();
        initListener();
        if (viewModel != null) {
            viewModel.onCreate();
        }
    }

    /**
     * 注入绑定
     */
    protected void initViewDataBinding(Bundle savedInstanceState) {
        // Made before the layout so the binding can receive it below.
        viewModel = injectViewModel();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (binding != null) {
            // With a layout that has no data binding, binding is null. The view model is still
            // created, but no layout receives it.
            binding.setVariable(initVariableId(), viewModel);
        }
    }

    @SuppressWarnings("unchecked")
    private VM injectViewModel() {
        VM vm = initViewModel();
        if (vm == null) {
            // Reads the concrete class's direct generic superclass and takes its second type
            // argument, VM. For example, a class extending BaseActivity<LoginBinding,
            // LoginViewModel> gets LoginViewModel. An unparameterized superclass falls back to
            // BaseViewModel.
            Type type = getClass().getGenericSuperclass();
            Class modelClass = BaseViewModel.class;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            }
            // Scoped to this activity through ViewModelProviders, so the same instance is returned
            // across configuration changes.
            vm = (VM) ViewModelProviders.of(this).get(modelClass);
        }
        // A view model from initViewModel gets the same view, observer and lifecycle wiring as one
        // created by reflection.
        vm.setiView(this);
        getLifecycle().addObserver(vm);
        vm.injectLifecycleProvider(this);
        return vm;
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel, 返回null时按泛型创建
     */
    public VM initViewModel() {
        // Returning a non-null view model skips the reflection lookup.
        return null;
    }

    /**
     * 初始化沉浸式; errors of the bar library are only logged.
     */
    public void initImmersionBar() {
        try {
            ImmersionBar.with(this).init();
        } catch (Exception e) {
            KLog.e(e);
        }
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

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog does not outlive the activity's window.
        dismissDialog();
        mDelegate.onDestroy();
        super.onDestroy();
        if (viewModel != null) {
            // Runs after super.onDestroy and drops the view model's Messenger registrations before
            // it is destroyed.
            Messenger.getDefault().unregister(viewModel);
            getLifecycle().removeObserver(viewModel);
            viewModel.onDestroy();
            viewModel = null;
        }
        if (binding != null) {
            binding.unbind();
        }
        try {
            ImmersionBar.with(this).destroy();
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * 显示模态Dialog
     */
    public void showDialog(String message) {
        // Any earlier dialog is dismissed first, so at most one is shown.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = MaterialDialogUtils.showIndeterminateProgressDialog(this, message, true).show();
    }

    /**
     * 隐藏模态Dialog
     */
    public void dismissDialog() {
        // Does nothing when no dialog was shown or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each event first; if it returns true, the views never get the event.
        return mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the delegate; super.onBackPressed is not called here.
        mDelegate.onBackPressed();
    }

    /**
     * 没有Fragment处理返回键时调用: pops the last started fragment or closes the activity.
     */
    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * 设置Fragment内的全局动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }
}
