/*
 * A base xUtils string callback that can show a modal loading dialog and closes it on success,
 * error, cancel or finish.
 */
package com.callevan.medicalHousekeeper.request;

import android.app.ProgressDialog;
import android.content.Context;

import org.xutils.common.Callback;

public abstract class XUtilsRequestCallback implements Callback.CommonCallback<String>
{
    private ProgressDialog progressDialog;

    public XUtilsRequestCallback()
    {

    }

    /**
     * A dialog appears only when a non-null context is given; the no-argument constructor shows
     * none.
     */
    public XUtilsRequestCallback(Context context)
    {
        if (null != context)
        {
            progressDialog = ProgressDialog.show(context, "", "正在获取数据，请稍后");
        }
    }

    @Override
    public void onSuccess(String result)
    {
        dismissDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        dismissDialog();
    }

    @Override
    public void onCancelled(CancelledException cex)
    {
        dismissDialog();
    }

    @Override
    public void onFinished()
    {
        dismissDialog();
    }

    private void dismissDialog()
    {
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            // Cleared after dismissing, so later callbacks such as onFinished after onSuccess find
            // no dialog and do nothing.
            progressDialog = null;
        }
    }
}
