/*
 * Template for the app's activities: subclasses supply a layout id and four setup hooks, which
 * onCreate runs after the content is set and bound, and onDestroy releases the bindings.
 */
package core.ui.common.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getLayoutId, binds its views, then runs the hooks in the order
 * initView, initData, initListener, initOther.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initOther();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // ButterKnife looks views up in the content view, so binding must follow setContentView
        // and come before the hooks that use the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * Makes the toolbar the action bar; its own title view is used, so the default title is hidden.
     */
    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden here; showBack only toggles the up arrow.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, so they must not be used after onDestroy.
        unbinder.unbind();
    }
}
