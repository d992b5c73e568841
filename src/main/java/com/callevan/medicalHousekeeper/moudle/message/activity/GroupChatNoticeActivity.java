/*
 * Shows a group chat's announcement and lets anyone whose identity is not MEMBER edit and publish
 * it. The caller passes a GroupChatSetting as an intent extra, which supplies the current text,
 * the group id and the viewer's identity. For editors, a "publish" button placed through
 * setOptions asks for confirmation and sends the id and new text to the server. On success it
 * returns the text under "groupChatNotice" with RESULT_OK and closes. A text watcher is registered
 * before the saved text is loaded, so the character counter starts out matching that text.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.enums.GroupChatIdentity;

import java.util.HashMap;

public class GroupChatNoticeActivity extends BaseActivityImpl {

    @BindView(R.id.et_notice)
    EditText etNotice;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_group_chat_notice;
    }

    @Override
    public String getTitleStr() {
        return "群公告";
    }

    /**
     * Opens the screen without a result launcher, so the caller never receives the published text.
     */
    public static void show(Context context, GroupChatSetting groupChatSetting) {
        show(context, groupChatSetting, null);
    }

    /**
     * With a launcher, the RESULT_OK intent carrying "groupChatNotice" reaches that launcher's
     * callback; with null, this is a plain startActivity.
     */
    public static void show(Context context, GroupChatSetting groupChatSetting, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, GroupChatNoticeActivity.class);
        intent.putExtra("groupChatSetting", groupChatSetting);
        if (launcher == null) {
            context.startActivity(intent);
        } else {
            launcher.launch(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen must be opened through show(), because the setting is read here without a
        // null check and is used on the next line.
        GroupChatSetting groupChatSetting = (GroupChatSetting) getIntent().getSerializableExtra("groupChatSetting");
        String group_board = groupChatSetting.getGroup_board();
        // Only the MEMBER identity is read-only; every other identity gets the publish button and
        // the counter.
        boolean isGroupMember = groupChatSetting.getGroupChatIdentity() == GroupChatIdentity.MEMBER;
        if (isGroupMember) {
            // Removing focusability keeps the text visible but stops the field from being selected
            // for typing; the counter is hidden because nothing can change.
            etNotice.setFocusable(false);
            tvCount.setVisibility(View.GONE);
        } else {
            // Builds a small rounded button in code and passes it to setOptions, where it becomes
            // the publish action.
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setPadding(15, 5, 15, 5);
            textView.setBackgroundResource(R.drawable.selector_button_corner_green_180);
            textView.setText("发布");
            textView.setTextColor(Color.WHITE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showNormalDialog(mContext, "确认发布群公告吗？", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog dialog) {
                            super.onRightClick(dialog);
                            // The text is read when the dialog's confirm button is pressed and
                            // kept as a final local, so the success callback returns exactly what
                            // was sent.
                            String content = etNotice.getText().toString();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("id", groupChatSetting.getId());
                            params.put("group_board", content);
                            // The map is sent as a JSON body, e.g. {"id": 7, "group_board":
                            // "..."}; the activity closes only on success.
                            requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    // Returning the new text lets the caller update its display
                                    // without fetching the setting again.
                                    Intent intent = new Intent();
                                    intent.putExtra("groupChatNotice", content);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
            setOptions(textView);
            etNotice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the typed length over 200; for example, 37 characters gives "37/200",
                    // and an empty field gives "0/200".
                    if (TextUtils.isEmpty(s)) {
                        tvCount.setText("0/200");
                    } else {
                        tvCount.setText(s.length() + "/200");
                    }
                }
            });
        }
        // Runs after the watcher is added, so for editors this setText also fires afterTextChanged
        // and initialises the counter.
        etNotice.setText(group_board);
    }
}
