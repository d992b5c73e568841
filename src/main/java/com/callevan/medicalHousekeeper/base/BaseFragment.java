/*
 * Gives fragments a shared start and end: the host activity, request manager and event bus are
 * taken as the fragment attaches and is created; the layout is inflated and bound in onCreateView;
 * and the binding is released as the view goes. Event bus registration follows registerEventBus in
 * onCreate and onDestroy.
 */
package com.callevan.medicalHousekeeper.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevan.medicalHousekeeper.request.RequestManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId(), binds it with ButterKnife and registers on EventBus when the subclass
 * asks for it, in the manner of BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The cast throws if the host is not an AppCompatActivity.
     */
    public AppCompatActivity mContext;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public EventBus mEventBus;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = RequestManager.getInstance();
        mEventBus = EventBus.getDefault();
        // registerEventBus is asked again in onDestroy; it must return the same value both times.
        if (registerEventBus()) {
            mEventBus.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding runs on the freshly inflated view, before it is returned and attached.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference keeps a repeated onDestroyView from unbinding twice, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration was asked for in onCreate.
        if (registerEventBus() && mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    public abstract int getLayoutId();

    public abstract boolean registerEventBus();
}
