/*
 * Configures the process once at start: it sets the DialogX dialog defaults, reads the saved
 * language choice and applies the matching locale, and then calls AppStartup.init. AppStartup.init
 * runs last, so it runs after both the dialog style and the locale are in place.
 */
package com.pritarix.intelligentcontrollerRHINO.app;

import android.app.Application;
import android.graphics.Color;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;

import startup.AppStartup;

import java.util.Locale;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化 DialogX：
        DialogX.init(this);
        DialogX.DEBUGMODE = false; //关闭 DialogX 框架的调试模式
        DialogX.globalStyle = MaterialStyle.style(); //全局UI风格设置为Material主题
        DialogX.onlyOnePopTip = true;   //是否只允许最多一个PopTip显示
        DialogX.backgroundColor = Color.WHITE; //全局背景颜色变成白色

        // init language
        int selectedLanguage = SPUtils.getInstance("SP_File_IntelligentController").getInt("selectedLanguage", 0);
        Locale sysLocal = LanguageUtils.getSystemLanguage();
        Locale myLocale;
        // The saved value picks the locale. 0, which is also the value when the key is absent,
        // follows the system language. 1 to 4 select simplified Chinese, English, French or
        // Spanish. Any other value leaves the locale as it is.
        switch (selectedLanguage) {
            case 0:
                LanguageUtils.applyLanguage(sysLocal);
                break;

            case 1:
                myLocale = Locale.SIMPLIFIED_CHINESE;
                LanguageUtils.applyLanguage(myLocale);
                break;
            case 2:
                myLocale = Locale.ENGLISH;
                LanguageUtils.applyLanguage(myLocale);
                break;
            case 3:
                myLocale = Locale.FRENCH;
                LanguageUtils.applyLanguage(myLocale);
                break;
            case 4:
                // Locale has no Spanish constant, so the locale is built from the language code
                // "es".
                myLocale = new Locale("es");
                LanguageUtils.applyLanguage(myLocale);
                break;

            default:
                break;
        }
        AppStartup.init(this);
    }
}
