/*
 * Runs the in-app upgrade flow. A check request posts the platform, an app type and a version
 * string, and the returned force_upgrade_level decides the outcome: levels 2 and 3 open an upgrade
 * dialog, while 0 and 1 show a short toast. The dialog offers cancel, direct download, a web page
 * or an app market. A direct download writes an APK into the external cache directory and keeps
 * the screen on while it runs. On success the file goes to the system installer through a
 * FileProvider URI; on error or cancel the wake lock is released and the same dialog reopens.
 */
package com.callevan.medicalHousekeeper.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivity;
import com.callevan.medicalHousekeeper.bean.CheckUpdateInfo;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.Callback;

public class CheckUpdateHelper {

    /**
     * 检查更新
     */
    public static void checkUpdate(BaseActivity mContext) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "android");
        map.put("app_type", 6);
        // The server compares against this literal rather than the installed build's version name.
        map.put("app_version", "1.1.3");
        RequestManager instance = RequestManager.getInstance();
        instance.request(instance.mJavaRetrofitService.checkUpdate(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<CheckUpdateInfo>(mContext, "正在获取最新版本") {
                    @Override
                    public void onSuccess(CheckUpdateInfo checkUpdateInfo) {
                        super.onSuccess(checkUpdateInfo);
                        // Levels 2 and 3 go to the two-argument overload, which checks the level
                        // again; 0 and 1 only toast, and any other value does nothing.
                        switch (checkUpdateInfo.getForce_upgrade_level()) {
                            case 2:
                            case 3:
                                checkUpdate(mContext, checkUpdateInfo);
                                break;

                            case 1:
                            case 0:
                                Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                                break;

                            default:
                        }

                    }
                });
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(BaseActivity mContext, CheckUpdateInfo checkUpdateInfo) {
        // app 强制更新：0:不强制，1：提醒，2：可忽略， 3：不可忽略
        switch (checkUpdateInfo.getForce_upgrade_level()) {
            // Case 2 falls through to case 3, so ignorable and non-ignorable updates show the same
            // dialog; only the cancel button treats them differently.
            case 2:
                // 可忽略更新
            case 3:
                // 强制更新
                showDownloadDialog(mContext, checkUpdateInfo);
                break;

            // Levels 0 and 1 and unknown values show nothing, so calling this overload directly
            // with such info has no visible effect.
            case 1:
                // 提醒更新
            case 0:
                // 不强制更新
            default:
        }
    }

    /**
     * 显示升级询问弹框
     */
    private static void showDownloadDialog(BaseActivity mContext, CheckUpdateInfo checkUpdateInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        // With setCancelable(false), back presses and outside taps cannot close the dialog; it
        // closes only through its own buttons.
        final AlertDialog alertDialog = builder
                .setCancelable(false)
                .setView(dialogView)
                .create();
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvUpdateContent = dialogView.findViewById(R.id.tv_update_content);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_jump_2_web = dialogView.findViewById(R.id.tv_jump_2_web);
        TextView tv_jump_2_market = dialogView.findViewById(R.id.tv_jump_2_market);

        // append keeps the title text from the layout and adds the version after it.
        tvTitle.append(checkUpdateInfo.getVersion());
        tvUpdateContent.setText(checkUpdateInfo.getDesc());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only at level 3 does cancel exit the whole app; at any other level it just
                // dismisses, letting the user skip this update.
                if (checkUpdateInfo.getForce_upgrade_level() == 3) {
                    AppUtils.exitApp();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before downloading; the error and cancel callbacks show
                // it again.
                alertDialog.dismiss();
                downloadUpdateApk(mContext, checkUpdateInfo);
            }
        });
        tv_jump_2_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://203.0.113.10/html/h5/#/appdownload5");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                mContext.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        tv_jump_2_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(mContext);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Resizing waits for a layout pass because dialogView.getHeight() is 0 before the view is
        // measured.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Window dialogWindow = alertDialog.getWindow();
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Integer division runs first, e.g. a 1080 px screen gives 1080 / 5 * 4 = 864.
                // Height is capped at four fifths only when the content is taller, otherwise the
                // window keeps its wrapped height.
                lp.width = ScreenUtils.getScreenWidth() / 5 * 4;
                int screenHeight = ScreenUtils.getScreenHeight() / 5 * 4;
                if (dialogView.getHeight() > screenHeight) {
                    lp.height = screenHeight;
                }
                dialogWindow.setAttributes(lp);
                // The listener removes itself, so the resize runs once rather than on every later
                // layout.
                dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 开始下载
     */
    private static void downloadUpdateApk(final BaseActivity mContext, final CheckUpdateInfo checkUpdateInfo) {
        // 保持屏幕常亮
        mContext.keepScreenOn(new BaseActivity.ScreenStatusListener() {
            @Override
            public void onScreenStatusChange(boolean isScreenOn) {
                // The activity is finished on any reported screen status change during the
                // download, whatever the new state.
                mContext.finish();
            }
        });

        final String url = checkUpdateInfo.getDownload_url();
        // The file name carries the server version, e.g. version 1.2.0 gives health_1.2.0.apk in
        // the external cache directory.
        String path = new File(mContext.getExternalCacheDir(), "health_" + checkUpdateInfo.getVersion() + ".apk").getAbsolutePath();
        //path：需要下载的文件路径
        RequestManager.getInstance().download(mContext
                , url/*下载文件的路径*/
                , path/*本地存储的路径*/
                , new RequestManager.DownloadCallbackImpl(mContext, true) {
                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        //下载成功后安装
                        downloadFinish(mContext);
                        installApk(mContext, file);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isCallbackError) {
                        super.onError(ex, isCallbackError);
                        //下载出错时的回调
                        downloadFinish(mContext);
                        showDownloadDialog(mContext, checkUpdateInfo);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        //取消下载时的回调
                        downloadFinish(mContext);
                        showDownloadDialog(mContext, checkUpdateInfo);
                    }
                });
    }

    /**
     * Pairs with keepScreenOn in downloadUpdateApk; each download outcome calls this once.
     */
    private static void downloadFinish(BaseActivity mContext) {
        mContext.cancelFullWakeLock();
    }

    /**
     * 安装Apk
     */
    public static void installApk(BaseActivity mContext, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority string must match the FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(mContext, "com.callevan.medicalHousekeeper.fileprovider", file);
        // The installer needs this grant to read the content URI that wraps the cached APK.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriForFile,
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        // The current activity finishes right after the installer is launched.
        mContext.finish();
    }


}
