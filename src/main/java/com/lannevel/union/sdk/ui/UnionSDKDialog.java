/*
 * Builds the SDK's download confirmation dialog for an ad and returns it without showing it. The
 * dialog has no title bar and uses the download layout, and it fills the app-name line from the
 * AdInfo. Both buttons and the cancel path lead to the caller's listener, which may be null; in
 * that case the buttons still close the dialog.
 */
package com.lannevel.union.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * SDK 内使用的对话框
 */
public class UnionSDKDialog {

    /**
     * 下载确认框按钮回调
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * 创建下载确认框，显示 adInfo.appName。只创建不显示，由调用方决定何时 show()。
     * 点取消（含返回键、点外部）回调 onCancel()，点下载回调 onDownload()，两者都会先关闭对话框。
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView adds content, which is why the title
        // is removed first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ui_dialog_download_sure);

        // A null adInfo is treated like an empty name, so the text falls back to the generic line.
        String appName = adInfo != null ? adInfo.appName : null;
        // The view lookup only works after setContentView has inflated the layout above.
        TextView tvAppName = dialog.findViewById(R.id.dialog_app_name);
        // "确认下载“appName”？"，没有应用名时 "确认下载该应用？"
        tvAppName.setText(TextUtils.isEmpty(appName) ? "\u786e\u8ba4\u4e0b\u8f7d\u8be5\u5e94\u7528\uff1f" : "\u786e\u8ba4\u4e0b\u8f7d\u201c" + appName + "\u201d\uff1f");

        dialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener always sees it
                // gone. This dismiss path does not fire the cancel listener below, so the app
                // hears onCancel once per user action.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.dialog_btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download button takes the same dismiss-then-callback order as cancel, so
                // there is no second callback from the cancel listener.
                dialog.dismiss();
                if (listener != null) {
                    listener.onDownload();
                }
            }
        });
        // 返回键、点外部关闭也算取消（dismiss() 不会触发这里）
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return dialog;
    }
}
