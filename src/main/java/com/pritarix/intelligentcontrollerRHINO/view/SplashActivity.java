/*
 * Shows the splash layout in portrait only, and on API 28 and above lets it draw into the display
 * cutout. It then opens MainActivity after a two-second delay posted on a Handler and finishes
 * itself. The back key is swallowed while the splash shows. onDestroy cancels the pending
 * navigation if the screen is destroyed before the delay runs out.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pritarix.intelligentcontrollerRHINO.MainActivity;
import com.pritarix.intelligentcontrollerRHINO.R;

public class SplashActivity extends AppCompatActivity {

    public Handler handler;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制仅竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //屏幕顶部适配刘海屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cutout-mode field and constant exist only from Android P onward, so older devices
        // keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        // The delay is 2000 milliseconds.
        handler.postDelayed(this::navigateToMain, 2000);
    }

    public final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback on this handler. Without this, leaving
        // within two seconds would still launch MainActivity from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 启动页屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the default handling that would close the
            // splash never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
