/*
 * Base fragment for a databinding screen that runs setup in the fragment lifecycle order. onCreate
 * calls initView before any view exists. onCreateView obtains the view model, inflates the layout
 * and binds the model to it. onViewCreated runs initData, then initListener, then the model's
 * onCreate. Each time the fragmentation library reports the fragment visible, the status bar is
 * styled again. onDestroy undoes the setup and leaves viewModel null, so subclasses may use
 * binding and viewModel only between onCreateView and onDestroy.
 */
package com.pelronor.uimcore.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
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
 * des: databinding + ViewModel 的Fragment基类(不带侧滑返回)
 * <p>
 * Same life as BaseFragmentSwipe: the view model comes from initViewModel or, when that returns
 * null, from the second type argument, scoped to this fragment; the layout of initContentView is
 * inflated through DataBindingUtil and the view model set on it under initVariableId.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragmentSwipe implements IBaseActivity {
    protected V binding;
    protected VM viewModel;
    private MaterialDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragmentation delegate already has its state, but
        // binding and viewModel are still null here.
        initView();
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化model的BR ID
     *
     * @return xml 中 data 标签中规定的 name id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel,如果不需要viewModel可以不重写此方法
     */
    public VM initViewModel() {
        // Returning null makes injectViewModel fall back to the second generic type argument.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The model is obtained before inflation, so setVariable below never receives a null
        // model.
        viewModel = injectViewModel();
        // attachToParent is false because the FragmentManager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        // The id must name a variable in the layout's data tag; a generated binding ignores an
        // unknown id and setVariable returns false.
        binding.setVariable(initVariableId(), viewModel);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    private VM injectViewModel() {
        VM vm = initViewModel();
        if (vm == null) {
            // Only the direct superclass is inspected: for HomeFragment extends
            // BaseFragment<HomeBinding, HomeVM>, index 1 is HomeVM; a class that extends a
            // non-generic subclass gets a plain Class here and takes the else branch.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Class<VM> modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
                vm = createViewModel(this, modelClass);
            } else {
                vm = (VM) createViewModel(this, BaseViewModel.class);
            }
        }
        // From here on the model has this fragment as its view, an observer of its lifecycle and
        // an Rx lifecycle provider, because RxFragment implements LifecycleProvider.
        vm.setiView(this);
        getLifecycle().addObserver(vm);
        vm.injectLifecycleProvider(this);
        return vm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs once binding and viewModel exist; viewModel.onCreate comes last,
        // after the listeners are installed.
        initData();
        initListener();
        viewModel.onCreate();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-applied on every visible event, so returning to this fragment from another one
        // restores its bar style.
        initImmersionBar();
    }

    /**
     * 是否使用全透明的状态栏(内容延伸到状态栏下)
     */
    protected boolean translucentFull() {
        // Override to return true so the content extends under a transparent status bar.
        return false;
    }

    /**
     * 初始化沉浸式; errors of the bar library are only logged.
     */
    public void initImmersionBar() {
        try {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            if (translucentFull()) {
                immersionBar.transparentStatusBar();
            }
            immersionBar.init();
        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first, so it does not stay on screen once the fragment is gone.
        dismissDialog();
        super.onDestroy();
        if (viewModel != null) {
            Messenger.getDefault().unregister(viewModel);
            getLifecycle().removeObserver(viewModel);
            viewModel.onDestroy();
            // Nulled so the cleanup above runs only once; viewModel is null after this.
            viewModel = null;
        }
        if (binding != null) {
            binding.unbind();
        }
        try {
            // Guarded like initImmersionBar, so a bar library error cannot abort onDestroy.
            ImmersionBar.with(this).destroy();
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

    /**
     * 显示模态Dialog
     */
    public void showDialog(String message) {
        // The first call builds the dialog and later calls reuse it, changing only the text.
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
        // Does nothing before the first showDialog and when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> cls) {
        // Scoped to the fragment's ViewModelStore: the same class on the same fragment returns the
        // same instance, including across configuration changes.
        return ViewModelProviders.of(fragment).get(cls);
    }
}
