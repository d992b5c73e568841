/*
 * Serves as a base request observer that logs each callback and either shows a loading popup while
 * a request runs or is tied to a pull-to-refresh layout. Both onResponse and onError call finish,
 * which hides the popup 200 ms later, optionally running a Runnable after it, and ends any active
 * refresh or load-more. Subclasses override the callbacks they need and should call super in
 * onResponse and onError, or the popup and refresh state stay open.
 */
package com.callevan.medicalHousekeeper.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callevan.common.ResponseData;
import com.callevan.medicalHousekeeper.base.App;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class BaseObserverImpl<T> extends BaseObserver<T> {
    private static final String TAG = "BaseObserverImpl";
    private Context context;
    private BasePopupView basePopupView;
    private RefreshLayout refreshLayout;
    private Gson gson = new Gson();
    private Runnable runnable;


    public BaseObserverImpl() {
        if (getContext() != null) {
            basePopupView = new XPopup.Builder(getContext()).asLoading().show();
        } else if (getRefreshLayout() != null) {
            refreshLayout = getRefreshLayout();
        }
    }

    /**
     * The popup is shown as soon as the observer is built, so it should be created when the
     * request starts; a null context means no popup.
     */
    public BaseObserverImpl(Context context) {
        if (context != null) {
            basePopupView = new XPopup.Builder(context).asLoading().show();
        }
    }

    public BaseObserverImpl(Context context, String message) {
        if (context != null) {
            basePopupView = new XPopup.Builder(context).asLoading().setTitle(message).show();
        }
    }

    /**
     * No popup is used here; finish only ends the refresh or load-more state of this layout.
     */
    public BaseObserverImpl(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
        }
    }

    /**
     * The runnable is kept only when context is non-null, and finish runs it after the popup's
     * delayed dismissal.
     */
    public BaseObserverImpl(Context context, Runnable runnable) {
        if (context != null) {
            this.runnable = runnable;
            basePopupView = new XPopup.Builder(context).asLoading().show();
        }
    }

    public BaseObserverImpl(Context context, String message, long stayBelow) {
        if (context != null) {
            basePopupView = new XPopup.Builder(context).asLoading().setTitle(message).show();
        }
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onSuccess() {
        Log.e(TAG, "onSuccess with no data");
    }

    @Override
    public void onOtherCode(int code) {
        Log.e(TAG, "onOrderCode");
    }

    @Override
    public void onOtherCode(int code, String msg) {
        Log.e(TAG, "onOrderCode code = " + code + " msg = " + msg);
    }

    /**
     * A non-null result is logged as its class name followed by its Gson JSON form.
     */
    @Override
    public void onSuccess(T object) {
        if (object == null) {
            Log.e(TAG, "onSuccess null");
        } else {
            Log.e(TAG, "onSuccess " + object.getClass().getSimpleName() + " = " + gson.toJson(object));
        }
    }

    /**
     * Hands the expired-login case to App.loginInvalid after logging it.
     */
    @Override
    public void relogin() {
        Log.e(TAG, "relogin");
        App.loginInvalid();
    }

    @Override
    public void showMessage(String s) {
        Log.e(TAG, "showMessage msg = " + s);
        // Empty or null messages are logged but not toasted, and the toast uses App.getContext()
        // rather than a passed-in context.
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(App.getContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(ResponseData<T> data) {
        Log.e(TAG, "onResponse");
        finish();
    }

    @Override
    public void onCompleted() {
        Log.e(TAG, "onCompleted");

    }

    @Override
    public void onError(Throwable e) {
        finish();
        e.printStackTrace();
        Log.e(TAG, "onError = " + e.getMessage());
    }

    /**
     * Shared by onResponse and onError, so the popup and refresh state end on both success and
     * failure.
     */
    private void finish() {
        if (basePopupView != null) {
            // Dismissal is skipped when the popup is already hidden.
            if (basePopupView.isShow()) {
                if (runnable == null) {
                    basePopupView.delayDismiss(200);
                } else {
                    basePopupView.delayDismissWith(200, runnable);
                }
            }
        }
        if (refreshLayout != null) {
            // Refresh and load-more are each ended only when they are active, so one call covers
            // whichever one started the request.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }
}
