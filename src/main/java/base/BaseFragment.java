/*
 * Every subclass goes through the same sequence. onCreateView builds the view binding.
 * onViewCreated creates the presenter once, then runs initView before initData. onAttach stores
 * the context and host activity that showToast uses, and onDestroy detaches the presenter's view.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle3.components.support.RxFragment;

import mvp.BasePresenter;

/**
 * Describe: Fragment基类，与 BaseActivity 同样的流程：先建 ViewBinding，再建 P 层，最后 initView、initData
 */
public abstract class BaseFragment<P extends BasePresenter, VB extends ViewBinding> extends RxFragment {

    /**
     * Can stay null if createPresenter returns null; onDestroy checks for that.
     */
    protected P presenter;
    protected VB binding;
    protected Activity activity;
    protected Context context;

    /* 创建P层 */
    protected abstract P createPresenter();

    /* 创建ViewBinding */
    protected abstract VB createViewBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // requireActivity throws if the fragment is not attached to an activity; storing it here
        // makes it available before any view is created.
        this.activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Rebuilt each time the view is created, for example after returning from the back stack,
        // replacing the previous binding.
        binding = createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps the same presenter across view recreation while this fragment
        // instance lives, so its state is not rebuilt.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Views are found and wired before initData fills them with data.
        initView();
        initData();
    }

    /**
     * 初始化布局
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // Detaching in onDestroy rather than onDestroyView keeps the presenter attached across
        // view recreation.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    public void showToast(String msg) {
        // Uses the activity stored in onAttach, so calling this before attachment passes null to
        // makeText.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
