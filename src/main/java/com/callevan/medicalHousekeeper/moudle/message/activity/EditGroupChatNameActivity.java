/*
 * Lets the user rename a group chat. The current name arrives in the intent, a text watcher keeps
 * the save button and the clear icon in step with the field, and the save button sends the trimmed
 * name. The screen sets RESULT_OK with the new name and finishes only inside the success handler.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.HashMap;

/**
 * 修改群聊名称。Saves the name through editGroupChatSetting {id, group_name}; after a successful
 * save the new name goes back to the caller under "groupChatName".
 */
public class EditGroupChatNameActivity extends BaseActivityImpl {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    public static void show(Context context, int groupChatId, String groupChatName) {
        show(context, groupChatId, groupChatName, null);
    }

    /**
     * With a null launcher the screen is started with startActivity and the caller gets no result.
     */
    public static void show(Context context, int groupChatId, String groupChatName, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, EditGroupChatNameActivity.class);
        intent.putExtra("groupChatId", groupChatId);
        intent.putExtra("groupChatName", groupChatName);
        if (launcher == null) {
            context.startActivity(intent);
        } else {
            launcher.launch(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_chat_name;
    }

    @Override
    public String getTitleStr() {
        return "修改群聊名称";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id gives -1, and that value is still sent as the id when saving.
        int groupChatId = getIntent().getIntExtra("groupChatId", -1);
        String groupChatName = getIntent().getStringExtra("groupChatName");

        // The save button is built in code and handed to setOptions, and the watcher below
        // captures it to toggle its enabled state.
        TextView tvSave = new TextView(mContext);
        tvSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvSave.setPadding(15, 5, 15, 5);
        tvSave.setBackgroundResource(R.drawable.selector_button_corner_green_180);
        tvSave.setText("保存");
        tvSave.setTextColor(Color.WHITE);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read when the button is pressed, not when the screen opened, and the
                // same trimmed value is both sent and returned.
                String name = etName.getText().toString().trim();
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", groupChatId);
                params.put("group_name", name);
                requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Intent intent = new Intent();
                        intent.putExtra("groupChatName", name);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        setOptions(tvSave);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name can't be saved.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                // Because the text is trimmed, "  " also disables save, yet the clear icon on the
                // next line stays visible, since it checks the raw untrimmed text.
                tvSave.setEnabled(!empty);
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon and disables save.
                etName.setText("");
            }
        });
        // This runs after the watcher is added so that the watcher sets the initial state, and a
        // null name becomes "", which starts with save disabled and the icon hidden. If the text
        // were set before the listener, save would keep its default enabled state for an empty
        // name.
        etName.setText(groupChatName == null ? "" : groupChatName);
        // Places the cursor after the last character so typing continues the current name.
        etName.setSelection(etName.getText().length());
    }
}
