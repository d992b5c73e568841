/*
 * Builds a report form from three parts: a two-column grid of report options taken from the
 * app-wide params, a suggestion box with a live length counter, and a three-column image grid. On
 * commit, the types of the ticked options are gathered into a set and put in a request map. The
 * map also gets "dynamic_id", or "id" and "flag", depending on which factory built the fragment.
 * Any non-empty description is added, and when images were picked they are uploaded first and
 * their returned ids are added before commitReport runs. When the fragment is destroyed, each
 * option's checked state is reset.
 */
package com.callevan.medicalHousekeeper.pyq.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.bean.GlobalParams;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UploadImageHelper;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.pyq.adapter.ReportImageAdapter;
import com.callevan.medicalHousekeeper.pyq.adapter.ReportOptionAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.CustomToastUtils;
import com.littlejerk.rvdivider.builder.XGridBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PyqReportFragment extends BaseFragmentImpl {

    @BindView(R.id.recycler_view_options)
    RecyclerView recyclerViewOptions;
    @BindView(R.id.et_suggestion)
    EditText etSuggestion;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recycler_view_images)
    RecyclerView recyclerViewImages;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    private ReportImageAdapter reportImageAdapter;
    private ArrayList<GlobalParams.ReportOption> reportOptions;

    /**
     * Stores only "dynamicId", so the commit handler reads flag as its default -1 and sends the id
     * under "dynamic_id".
     */
    public static PyqReportFragment getInstance(int dynamicId) {
        PyqReportFragment pyqReportFragment = new PyqReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dynamicId", dynamicId);
        pyqReportFragment.setArguments(bundle);
        return pyqReportFragment;
    }

    /**
     * Stores "id" and "flag" for the other report path; a caller passing -1 as flag would make the
     * commit handler take the dynamicId path instead.
     */
    public static PyqReportFragment getInstance(int id, int flag) {
        PyqReportFragment pyqReportFragment = new PyqReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("flag", flag);
        pyqReportFragment.setArguments(bundle);
        return pyqReportFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pyq_report;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        reportOptions = App.getGlobalParams().getPyqReportOptions();
        recyclerViewOptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        // A null option list becomes an empty list, so the adapter and the reset loop in onDestroy
        // both get a list to work on.
        if (reportOptions == null) {
            reportOptions = new ArrayList<>();
        }
        ReportOptionAdapter adapter = new ReportOptionAdapter(mContext, reportOptions);
        recyclerViewOptions.setAdapter(adapter);
        recyclerViewOptions.addItemDecoration(new XGridBuilder(mContext).setSpacing(12).setColor(0xFFFFFFFF).build());
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the current length over 100; for example, 37 typed characters give "37 / 100"
            // and empty text gives "0 / 100".
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    tvCount.setText("0 / 100");
                } else {
                    tvCount.setText(s.length() + " / 100");
                }
            }
        });
        recyclerViewImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        reportImageAdapter = new ReportImageAdapter(mContext);
        recyclerViewImages.setAdapter(reportImageAdapter);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The set drops repeated types, so ticked options with types 1, 3 and 3 give {1,
                // 3}.
                Set<Integer> typeList = adapter.getDatas().stream().filter(new Predicate<GlobalParams.ReportOption>() {
                    @Override
                    public boolean test(GlobalParams.ReportOption reportOption) {
                        return reportOption.isChecked();
                    }
                }).map(new Function<GlobalParams.ReportOption, Integer>() {
                    @Override
                    public Integer apply(GlobalParams.ReportOption reportOption) {
                        return reportOption.getType();
                    }
                }).collect(Collectors.toSet());
                // At least one option must be ticked; otherwise a toast asks the user to tick the
                // problem found and nothing is sent.
                if (typeList.size() > 0) {
                    final HashMap<String, Object> map = new HashMap<>();
                    Bundle bundle = getArguments();
                    // The -1 default tells the two factories apart, since only the id-and-flag
                    // factory stores "flag".
                    final int flag = bundle.getInt("flag", -1);
                    if (flag != -1) {
                        map.put("id", bundle.getInt("id"));
                        map.put("flag", flag);
                    } else {
                        map.put("dynamic_id", bundle.getInt("dynamicId"));
                    }
                    map.put("type_list", typeList);
                    // "desc" is left out entirely when the box is empty, rather than sent as an
                    // empty string.
                    if (!TextUtils.isEmpty(etSuggestion.getText())) {
                        map.put("desc", etSuggestion.getText().toString());
                    }
                    ArrayList<String> images = reportImageAdapter.getImages();
                    if (images.size() > 0) {
                        // The map is final so the upload callback can still add "image_list" to
                        // it, and the report is sent only after the upload returns the ids.
                        UploadImageHelper.getInstance(mContext).uploadImages(images, new Consumer<ArrayList<String>>() {
                            @Override
                            public void accept(ArrayList<String> imageIds) {
                                map.put("image_list", imageIds);
                                commitReport(map, flag == -1);
                            }
                        });
                    } else {
                        commitReport(map, flag == -1);
                    }
                } else {
                    Toast.makeText(mContext, "请勾选您发现的问题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The boolean is true for the dynamicId path. When it is false, the map is posted as a JSON
     * body to reportChat with a loading popup on mContext, and on success a toast is shown and the
     * host activity is closed.
     */
    private void commitReport(HashMap<String, Object> map, boolean flag) {
        if (!flag){
            requestManager.request(requestManager.mMessageRetrofitService.reportChat(RequestManager.getJsonRequestBody(map)),
                    new BaseObserverImpl<Object>(mContext) {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    CustomToastUtils.show("举报成功");
                    mContext.finish();
                }
            });
        }

    }

    /**
     * The options belong to the app-wide params object rather than to this fragment, so their
     * checked flags are cleared when it goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (GlobalParams.ReportOption reportOption : reportOptions) {
            reportOption.setChecked(false);
        }
    }
}
