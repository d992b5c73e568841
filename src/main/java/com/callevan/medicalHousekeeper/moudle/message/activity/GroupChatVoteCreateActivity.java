/*
 * Builds a form for a new group chat vote with a subject, a single or multiple choice switch, and
 * between 2 and 15 option rows created in code. Each row is a horizontal layout whose first child
 * is the option text field and whose second is a remove icon. The confirm handler depends on that
 * order when it collects the text. On confirm, the subject is checked, blank options are dropped,
 * and at least two must remain. The vote is then posted with the group id from the intent, and the
 * screen finishes with RESULT_OK and no data once the server accepts it.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatVote;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupChatVoteCreateActivity extends BaseActivityImpl {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.sb_multiple)
    SwitchButton sbMultiple;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_add_option)
    TextView tvAddOption;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Twelve dp in pixels, used for row spacing, field padding and margin; it must be set before
     * the first addOption call.
     */
    private int dp12;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat_vote;
    }

    @Override
    public String getTitleStr() {
        return "发布投票";
    }

    /**
     * 打开发布投票界面
     *
     * @param context
     * @param groupChatId 群聊id
     * @param forResult   传进此参数不能为null
     */
    public static void show(Context context, int groupChatId, ActivityResultLauncher<Intent> forResult) {
        // The result carries no data, so the caller only learns that a vote was created.
        Intent intent = new Intent(context, GroupChatVoteCreateActivity.class);
        intent.putExtra("groupChatId", groupChatId);
        forResult.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before the loop below, because addOption reads dp12 for its padding.
        dp12 = SizeUtils.dp2px(12);
        // Starts with the two rows a vote needs at minimum.
        for (int i = 0; i < 2; i++) {
            addOption();
        }
        tvAddOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 14 rows, a 15th can still be added; at 15 the toast is shown instead.
                if (llOptions.getChildCount() < 15) {
                    addOption();
                } else {
                    Toast.makeText(mContext, "最多添加15个选项", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etTitle.getText())) {
                    Toast.makeText(mContext, "请输入主题", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> options = new ArrayList<>();
                // Blank rows are skipped; for example, rows "A", "", "B" give the list ["A", "B"].
                for (int i = 0; i < llOptions.getChildCount(); i++) {
                    View childAt = llOptions.getChildAt(i);
                    // Relies on addOption putting the EditText at index 0 of each row.
                    EditText etOption = (EditText) ((LinearLayout) childAt).getChildAt(0);
                    if (!TextUtils.isEmpty(etOption.getText())) {
                        options.add(etOption.getText().toString());
                    }
                }
                // Checked after filtering, so three rows with only one filled still fail.
                if (options.size() < 2) {
                    Toast.makeText(mContext, "投票最少需要两个选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                // Defaults to 0 if the extra is missing.
                params.put("id", getIntent().getIntExtra("groupChatId", 0));
                params.put("subject", etTitle.getText().toString());
                params.put("is_multiple", sbMultiple.isChecked());
                // The list goes into the JSON body as an array of strings.
                params.put("options_str", options);
                requestManager.request(requestManager.mMessageRetrofitService.createGroupChatVote(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<GroupChatVote>(mContext) {
                    @Override
                    public void onSuccess(GroupChatVote groupChatVote) {
                        super.onSuccess(groupChatVote);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Appends one option row whose remove icon either deletes the row or, at the two-row minimum,
     * clears its text.
     */
    private void addOption() {
        LinearLayout llItem = new LinearLayout(mContext);
        llItem.setGravity(Gravity.CENTER_VERTICAL);
        llItem.setOrientation(LinearLayout.HORIZONTAL);
        llItem.setPadding(0, dp12, 0, 0);

        EditText et = new EditText(mContext);
        // Numbered from the current count before the row is added, so the third row reads "选项3".
        et.setHint("选项" + (llOptions.getChildCount() + 1) + "，40字以内");
        et.setTextAppearance(R.style.NormalTextView);
        // Caps each option at 40 characters, matching the hint.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        et.setBackgroundResource(R.drawable.shape_bg_corner_gray_light);
        et.setPadding(dp12, dp12, dp12, dp12);

        // Zero width with weight 1 lets the field take all the space left beside the icon.
        LinearLayout.LayoutParams etLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        etLP.setMarginEnd(dp12);
        etLP.weight = 1;
        llItem.addView(et, etLP);

        ImageView x = new ImageView(mContext);
        x.setImageResource(R.mipmap.icon_x_oval_red);
        x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are removed only above two; afterwards the hints are renumbered, so
                // deleting row 2 of 4 turns rows 3 and 4 into 2 and 3.
                if (llOptions.getChildCount() > 2) {
                    llOptions.removeView(llItem);
                    // renumber the remaining option hints
                    for (int i = 0; i < llOptions.getChildCount(); i++) {
                        LinearLayout childAt = (LinearLayout) llOptions.getChildAt(i);
                        EditText et = (EditText) childAt.getChildAt(0);
                        et.setHint("选项" + (i + 1) + "，40字以内");
                    }
                } else {
                    // Here et is this row's own field, captured from addOption, so only its text
                    // is cleared.
                    et.setText("");
                    Toast.makeText(mContext, "投票最少需要两个选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llItem.addView(x);

        llOptions.addView(llItem);
    }
}
