/*
 * Builds and shows a centered, non-cancelable confirm dialog from a custom layout, with an
 * optional title, scrollable content and up to two buttons. showDialog inflates the view, hides
 * each part whose text is empty, adjusts margins and text size for the layouts that lack a title,
 * then wraps the view in a SafeDialog. Each button dismisses the dialog and then calls its
 * listener. When content is empty, nothing is shown at all.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.pritarix.intelligentcontrollerRHINO.R;

/**
 * 功能：公共弹框类
 */

public class CommonDialog {


    public SafeDialog dialog = null;

    // 静态内部类实现单例模式
    public static class InstanceHolder {public static CommonDialog instance = new CommonDialog();}

    private CommonDialog() {

    }

    public void showDialog(Activity activity,
                           String title,
                           String content,
                           String leftClickText,
                           DialogInterface.OnClickListener leftListener,
                           String rightClickText,
                           DialogInterface.OnClickListener rightListener
                           ) {
        // 设置自定义弹框布局View
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_view, null);
        // 初始化控件
        final TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        final TextView tv_content = view.findViewById(R.id.tv_dialog_content);
        // 滚动条
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        final RoundTextView rtv_left = view.findViewById(R.id.rtv_left);
        final RoundTextView rtv_right = view.findViewById(R.id.rtv_right);

        boolean dismissIfLeftClick = true;
        boolean dismissIfRightClick = true;

        // 显示标题项目
        if (!StringUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty title takes up no space.
            tv_title.setVisibility(View.GONE);
        }

        // 显示Message项目，没有Message时不显示弹框
        if (!StringUtils.isEmpty(content)) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
            // 确保没有Title,消息内容不会紧压到上边缘
            if (StringUtils.isEmpty(title)) {
                // Without a title, the content gets 15dp side margins and 30dp top and bottom
                // margins; dp2px converts these to pixels for the current screen density.
                LinearLayout.LayoutParams linearParams =
                        (LinearLayout.LayoutParams) tv_content.getLayoutParams();
                linearParams.setMargins(SizeUtils.dp2px(15f),
                        SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(15f),
                        SizeUtils.dp2px(30f));
                tv_content.setLayoutParams(linearParams);
            }

            // 没有Title和左按钮、只有右按钮时缩小消息字号
            if (StringUtils.isEmpty(title) && StringUtils.isEmpty(leftClickText) && !StringUtils.isEmpty(rightClickText)) {
                // Example: with title and left text empty and right text "OK", the content shrinks
                // to size 12.
                tv_content.setTextSize(12);
            }

            // 显示按钮项目左边
            if (!StringUtils.isEmpty(leftClickText)) {
                rtv_left.setText(leftClickText);
                rtv_left.setVisibility(View.VISIBLE);
            } else {
                rtv_left.setVisibility(View.GONE);
            }

            // 显示按钮项目右边
            if (!StringUtils.isEmpty(rightClickText)) {
                rtv_right.setText(rightClickText);
                rtv_right.setVisibility(View.VISIBLE);
            } else {
                rtv_right.setVisibility(View.GONE);
            }

            // 构造dialog
            final SafeDialog safeDialog = new SafeDialog(activity);
            safeDialog.setCanceledOnTouchOutside(false);
            // Back press and outside touches cannot close the dialog, so the visible buttons are
            // the only way to close it.
            safeDialog.setCancelable(false);
            // Wrapping null gives a dismiss listener that does nothing.
            safeDialog.setOnDismissListener(new DismissListenerWrapper(null));

            rtv_left.setOnClickListener(v -> {
                if (dismissIfLeftClick) safeDialog.dismiss();
                if (leftListener != null)
                    leftListener.onClick(safeDialog, DialogInterface.BUTTON_NEGATIVE);
            });
            rtv_right.setOnClickListener(v -> {
                if (dismissIfRightClick) safeDialog.dismiss();
                if (rightListener != null)
                    rightListener.onClick(safeDialog, DialogInterface.BUTTON_POSITIVE);
            });

            safeDialog.showView(view);
        }
    }

}
