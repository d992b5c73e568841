/*
 * Lets the user edit an introduction text and save it to the server. The starting text comes from
 * the launching Intent. A Save button in the title area is enabled only while the field is
 * non-empty. A successful save returns the new text to the caller as a RESULT_OK result and closes
 * the screen, through the ActivityResultLauncher given to show().
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class EditIntroductionActivity extends BaseActivityImpl {

    @BindView(R.id.et)
    EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the save button in code and passes it to setOptions. It has white text on a
        // rounded green selector background, with 14 dp side padding and 5 dp vertical padding.
        TextView tv = new TextView(mContext);
        tv.setTextAppearance(R.style.NormalTextView);
        tv.setText("保存");
        tv.setTextColor(Color.WHITE);
        int padding5 = SizeUtils.dp2px(5f);
        int padding14 = SizeUtils.dp2px(14f);
        tv.setPadding(padding14, padding5, padding14, padding5);
        tv.setBackgroundResource(R.drawable.selector_button_corner_green_180);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so the value saved and returned is what the field
                // holds at that moment.
                String introduction = et.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("introduce", introduction);
                requestManager.request(requestManager.mJavaRetrofitService.editIntroduction(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        // The saved text goes back under the "introduction" key, the same key used
                        // for the input, and the caller reads it from the result Intent.
                        Intent intent = new Intent();
                        intent.putExtra("introduction", introduction);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        setOptions(tv);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saving is disabled whenever the field is empty.
                tv.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        // The initial text is set after the watcher is attached, so setText triggers
        // afterTextChanged and sets the button's starting state. A missing extra counts as empty,
        // which leaves the button disabled.
        String introduction = getIntent().getStringExtra("introduction");
        if (introduction == null) {
            introduction = "";
        }
        et.setText(introduction);
    }

    /**
     * The caller must register the launcher beforehand; its callback receives RESULT_OK and the
     * saved text.
     */
    public static void show(Context context, String introduction, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, EditIntroductionActivity.class);
        intent.putExtra("introduction", introduction);
        launcher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_introduction;
    }

    @Override
    public String getTitleStr() {
        return "编辑简介";
    }
}
