/*
 * Lets the user pick the app language from a five-entry list, stores the chosen position in shared
 * preferences, and applies the matching locale when Save is tapped. initView builds the list and
 * records the system locale. initData must run after it, because it builds the adapter from that
 * list and preselects the stored position, which defaults to 0, the system entry. Tapping a row
 * only changes the selection; nothing is saved or applied until onViewClicked.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.common.adapter.SingleChoiceAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import core.ui.common.base.BaseActivity;

public class LanguageActivity extends BaseActivity {
    /**
     * -1 means no choice has been loaded yet, and Save then just closes the screen; initData
     * replaces it with the stored index.
     */
    public int selectedIndex = -1;
    public Locale systemLocale;
    public List<String> languages;
    public SingleChoiceAdapter adapter;

    @BindView(R.id.id_main_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.id_main_toolbar_title)
    public TextView mTvPagerTitle;
    @BindView(R.id.id_main_toolbar_btn_save)
    public Button mBtnSave;
    @BindView(R.id.id_language_list)
    public ListView mList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void initOther() {

    }

    @Override
    public void initView() {
        this.setupToolbar(mToolbar, true);
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_language));
        mBtnSave.setVisibility(View.VISIBLE);

        systemLocale = LanguageUtils.getSystemLanguage();
        languages = new ArrayList<>();
        // Order matters: the array position becomes the stored index, and the switch in
        // onViewClicked maps it to a locale, so 0 is system, 1 Chinese, 2 English, 3 French and 4
        // Spanish.
        String[] sysArr = {
                getString(R.string.language_system),
                getString(R.string.language_chinese),
                getString(R.string.language_english),
                getString(R.string.language_french),
                getString(R.string.language_spanish)
        };
        // subList(0, 5) covers all five entries of the array.
        languages.addAll(Arrays.asList(sysArr).subList(0, 5));

    }

    @Override
    public void initData() {

        adapter = new SingleChoiceAdapter(languages, this);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            adapter.selectedPosition = position;
            // Redraws the rows so the selection mark moves to the tapped row.
            adapter.notifyDataSetInvalidated();
        });
        selectedIndex = SPUtils.getInstance("SP_File_IntelligentController").getInt("selectedLanguage", 0);
        adapter.selectedPosition = selectedIndex;

        adapter.notifyDataSetInvalidated();
    }

    @OnClick({R.id.id_main_toolbar_btn_save})
    public void onViewClicked(View view) {
        if (selectedIndex == -1) {
            finish();
            return;
        }
        // The index is stored before the switch runs, so a value outside 0 to 4 is still kept in
        // preferences even though no locale is applied.
        SPUtils.getInstance("SP_File_IntelligentController").put("selectedLanguage", selectedIndex);
        Locale locale;
        switch (selectedIndex) {
            case 0:
                // systemLocale is read in initView, before this screen applies any
                // language.
                locale = systemLocale;
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = Locale.FRENCH;
                break;
            case 4:
                locale = new Locale("es");
                break;
            default:
                return;

        }
        LanguageUtils.applyLanguage(locale, true);


    }

    @Override
    public void initListener() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every menu item, so none falls through to default handling; only the
        // home arrow closes the screen.
        return true;
    }

}
