/*
 * Builds the permission explanation list at runtime by appending one styled TextView per
 * permission title and its purposes to the bound root layout, in the order the entries are put
 * into the map.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public class PermissionExplainActivity extends BaseActivityImpl {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A LinkedHashMap keeps insertion order, so the on-screen order matches the put calls
        // below.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("网络权限", "1.访问网络");
        map.put("读写外部存储权限", "1.提供应用内更新服务\n2.拍摄或选择图片并上传");
        map.put("拨打电话权限", "1.拨打客服电话");
        map.forEach(new BiConsumer<String, String>() {
            public void accept(String k, String v) {
                TextView textView = new TextView(PermissionExplainActivity.this.mContext);
                textView.setTextColor(PermissionExplainActivity.this.getColor(R.color.gray_text));
                // Unit 2 is scaled pixels, so the base text size follows the user's font scale.
                textView.setTextSize(2, 14.0f);
                PermissionExplainActivity.this.llRoot.addView(textView);
                // The title is bold at 18sp and followed by a blank line, then a label line, then
                // the purpose text in bold; create() applies the built spans to textView.
                SpanUtils.with(textView).append(k).setBold().setFontSize(18, true).appendLine().appendLine().append("使用目的：").appendLine().append(v).setBold().appendLine().appendLine().create();
            }
        });
    }

    public int getLayoutId() {
        return R.layout.activity_permission_explain;
    }

    public String getTitleStr() {
        return "系统隐私权限使用清单";
    }
}
