/*
 * Template for fragments: onCreateView inflates the layout without attaching it, binds ButterKnife
 * fields to that view and runs the hooks before returning it.
 */
package core.ui.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds its views, then runs initData, initView and initListener.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView(View view);

    public abstract void initListener(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Unlike BaseActivity, initData runs before initView here, though the views are already
        // bound for both.
        initData();
        initView(view);
        initListener(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings end with the view, since a fragment can outlive its view and later create a new
        // one.
        unbinder.unbind();
    }
}
