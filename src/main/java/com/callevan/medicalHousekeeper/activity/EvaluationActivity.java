/*
 * Shows the logged-in user's evaluations in a vertical list and reloads them from the server
 * whenever one of three radio buttons is tapped. onCreate sets up the list and the button
 * listeners in initView, then runs an unfiltered first load. Each tap calls getEvaluation with
 * null, 1 or 2. That value becomes an optional "type" field in a JSON body, sent alongside the
 * user id and the paging values. Whatever list comes back is passed to the adapter's refresh.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.EvaluationAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Evaluation;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论
 */
public class EvaluationActivity extends BaseActivityImpl implements View.OnClickListener {

    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_good)
    RadioButton rbGood;
    @BindView(R.id.rb_bad)
    RadioButton rbBad;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private EvaluationAdapter evaluationAdapter;
    /**
     * page and size go into every request as page_index and page_size; with these values each
     * request asks for the first 10 entries.
     */
    private int page = 1;
    private int size = 10;

    /**
     * No extras are needed, because the user id is read from the login state when each request is
     * built.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, EvaluationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A null type leaves out the filter, which is the same request the all button sends.
        getEvaluation(null);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        evaluationAdapter = new EvaluationAdapter(mContext);
        recyclerView.setAdapter(evaluationAdapter);
        rbAll.setOnClickListener(this);
        rbGood.setOnClickListener(this);
        rbBad.setOnClickListener(this);
    }

    /**
     * When type is null the "type" key is left out of the body entirely rather than sent as null;
     * 1 comes from the good button and 2 from the bad one.
     */
    private void getEvaluation(Integer type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userInfoManager.getLoginUserId());
        map.put("page_index", page);
        map.put("page_size", size);
        if (type != null) {
            map.put("type", type);
        }
        requestManager.request(requestManager.mJavaRetrofitService.getEvaluation(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Evaluation>>() {
            @Override
            public void onSuccess(ArrayList<Evaluation> evaluations) {
                super.onSuccess(evaluations);
                // An empty result empties the list; a null result leaves the adapter untouched.
                if (evaluations != null) {
                    evaluationAdapter.refresh(evaluations);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every click sends a fresh request, so tapping the button that is already selected
        // reloads the same filter again.
        switch (v.getId()) {
            case R.id.rb_all:
                getEvaluation(null);
                break;
            case R.id.rb_good:
                getEvaluation(1);
                break;
            case R.id.rb_bad:
                getEvaluation(2);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public String getTitleStr() {
        return "评论列表";
    }
}
