/*
 * Manages a catalogue of goods and services for one category, which arrives in the intent. Two
 * ViewPager2 tabs each hold a GoodsFragment, and the search box pushes a keyword to those
 * fragments. A title-bar menu switches the screen into add or remove mode, and that change reaches
 * the fragments through callbacks added with onGoodsEditTypeChange. Ticked items come back through
 * onChecked into selectedGoodsMap. The confirm button asks for confirmation and sends the
 * selection to the add or remove endpoint; on success, reset returns to normal mode and empties
 * the selection. goodsEditType, keyword and selectedGoodsMap are the state these paths share.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.GoodsAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.constants.GoodsEditType;
import com.callevan.medicalHousekeeper.fragment.GoodsFragment;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 商品管理
 */
public class GoodsActivity extends BaseActivityImpl implements GoodsAdapter.OnCheckedChangeListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.tv_confim)
    TextView tvConfim;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * The category passed in by show: its tag name becomes the title, and it is given to each
     * tab's fragment.
     */
    private IndexData.Data.Type type;

    private ArrayList<Consumer<GoodsEditType>> consumers = new ArrayList<>();//注册切换商品操作类型的回调
    private GoodsEditType goodsEditType = GoodsEditType.NORMAL;//商品操作类型
    /**
     * Keyed by goods_id, negated for services, so a goods item and a service sharing a goods_id stay apart.
     */
    private HashMap<Integer, Goods> selectedGoodsMap = new HashMap<>();
    private String keyword = "";//最近搜索的关键字，交给搜索之后才创建的标签页

    /**
     * The category travels as a serializable extra under "type". onCreate reads it back and uses
     * it at once, so the screen has to be started with this extra.
     */
    public static void show(Context context, IndexData.Data.Type type) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (IndexData.Data.Type) getIntent().getSerializableExtra("type");
        // The visible title comes from the category here; getTitleStr itself returns an empty
        // string.
        setTitleStr(type.getTag_name());
        llSearch.setVisibility(View.VISIBLE);
        // Puts the manage entry into the title-bar options. setCancelOptions later swaps it for a
        // cancel entry, and reset puts it back.
        setManageOptions();
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Tab positions 0 and 1 become list kinds 1 and 2; the fragment gets the edit mode
                // and keyword current at creation and later changes reach it only through the
                // consumers and setKeyword.
                GoodsFragment fragment = GoodsFragment.getInstance(type, position + 1, goodsEditType);
                fragment.getArguments().putString("keyword", keyword);
                return fragment;
            }

            @Override
            public int getItemCount() {
                // There are exactly two pages, which the mediator below labels goods (position 0)
                // and services (position 1).
                return 2;
            }
        });

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText("商品");
                        break;
                    case 1:
                        tab.setText("服务");
                        break;
                }
                UnitUtils.hideToolTipText(tab);

            }
        }).attach();
        // Clearing the text fires afterTextChanged below, which also empties the keyword in the
        // fragments.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptying the box changes the search as you type. For example, typing "abc"
                // just shows the delete icon, and the fragments keep their old keyword until the
                // search key is pressed.
                if (TextUtils.isEmpty(s)) {
                    ivDelete.setVisibility(View.INVISIBLE);
                    keyword = "";
                    // Only fragments that already exist get the new keyword here; a tab created
                    // later reads it from the keyword field through its arguments.
                    getSupportFragmentManager().getFragments().forEach(new Consumer<Fragment>() {
                        @Override
                        public void accept(Fragment fragment) {
                            if (fragment instanceof GoodsFragment) {
                                ((GoodsFragment) fragment).setKeyword("");
                            }
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions skip all of this, and the method returns false for them
                // too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    // A search on an empty box only shows a prompt, and the keyword the fragments
                    // already have stays in place.
                    if (TextUtils.isEmpty(etSearch.getText())) {
                        Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT).show();
                    } else {
                        keyword = etSearch.getText().toString();
                        getSupportFragmentManager().getFragments().forEach(new Consumer<Fragment>() {
                            @Override
                            public void accept(Fragment fragment) {
                                if (fragment instanceof GoodsFragment) {
                                    ((GoodsFragment) fragment).setKeyword(keyword);
                                }
                            }
                        });
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // action still runs.
                return false;
            }
        });
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, only a toast appears: no dialog is shown and no request
                // is sent.
                if (selectedGoodsMap.size() > 0) {
                    DialogHelper.showNormalDialog(mContext, goodsEditType == GoodsEditType.ADD ? "确定要添加选中商品吗？" : "确定要删除选中商品吗？", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog dialog) {
                            super.onRightClick(dialog);
                            HashMap<String, Object> map = new HashMap<>();
                            // ids collects each selected item's own id, which the remove request
                            // uses. goodsIds and serviceGoodsIds split goods_id values by type for
                            // the add request. For example, a type-3 service with goods_id 7 and
                            // id 40 puts 7 into serviceGoodsIds and 40 into ids.
                            Set<Integer> ids = new HashSet<>();
                            Set<Integer> goodsIds = new HashSet<>();
                            Set<Integer> serviceGoodsIds = new HashSet<>();
                            Set<Integer> allIds = new HashSet<>();
                            selectedGoodsMap.forEach(new BiConsumer<Integer, Goods>() {
                                @Override
                                public void accept(Integer integer, Goods goods) {
                                    int goods_id = goods.getGoods_id();
                                    // 1 is a normal goods item, 2 and 3 are services
                                    switch (goods.getType()) {
                                        case 1:
                                            goodsIds.add(goods_id);
                                            break;
                                        case 2:
                                        case 3:
                                            serviceGoodsIds.add(goods_id);
                                            break;
                                    }
                                    // Every selected item lands in ids, including types other than
                                    // 1 to 3, which go into neither goods_id set.
                                    ids.add(goods.getId());
                                }
                            });
                            allIds.addAll(goodsIds);
                            allIds.addAll(serviceGoodsIds);
                            BaseObserverImpl requestCallback = new BaseObserverImpl<Object>(GoodsActivity.this.mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    getSupportFragmentManager().getFragments().forEach(new Consumer<Fragment>() {
                                        @Override
                                        public void accept(Fragment fragment) {
                                            GoodsActivity.this.reset();
                                        }
                                    });
                                }
                            };
                            // In NORMAL mode neither branch runs, so the dialog closes without a
                            // request.
                            if (goodsEditType == GoodsEditType.ADD) {
                                // Both add lists hold goods_id values, while the remove request
                                // below sends only the item ids gathered into ids.
                                map.put("goods_ids", goodsIds);
                                map.put("service_goods_ids", serviceGoodsIds);
                                requestManager.request(requestManager.mJavaRetrofitService.addGoods(RequestManager.getJsonRequestBody(map)), requestCallback);
                            } else if (goodsEditType == GoodsEditType.REMOVE) {
                                map.put("ids", ids);
                                requestManager.request(requestManager.mJavaRetrofitService.removeGoods(RequestManager.getJsonRequestBody(map)), requestCallback);
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请选择商品", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Swaps the title-bar options for a red cancel entry. Tapping it leaves the current mode
     * through reset, and nothing is sent to the server.
     */
    private void setCancelOptions() {
        TextView textView = new TextView(mContext);
        textView.setText("取消");
        textView.setTextAppearance(R.style.NormalTextView_Small);
        textView.setTextColor(Color.RED);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        setOptions(textView);
    }

    /**
     * Goes back to normal mode: it empties the selection, hides the selection bar and restores the
     * manage entry. It then passes NORMAL to every registered callback that is not null.
     */
    private void reset() {
        goodsEditType = GoodsEditType.NORMAL;
        selectedGoodsMap.clear();
        llSelect.setVisibility(View.GONE);
        setManageOptions();
        consumers.forEach(new Consumer<Consumer<GoodsEditType>>() {
            @Override
            public void accept(Consumer<GoodsEditType> editTypeConsumer) {
                if (editTypeConsumer != null) {
                    editTypeConsumer.accept(goodsEditType);
                }
            }
        });
    }

    /**
     * Builds the title-bar manage entry. Tapping it opens a rounded black popup under the entry,
     * holding an add choice and a remove choice separated by a divider. Each choice sets
     * goodsEditType and then runs the shared callback. That callback closes the popup, shows the
     * selection bar, styles the confirm button for the chosen mode, switches to the cancel entry
     * and notifies the registered callbacks.
     */
    private void setManageOptions() {
        TextView textView = new TextView(mContext);
        textView.setText("新增商品");
        textView.setTextAppearance(R.style.NormalTextView_Small);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int padding = SizeUtils.dp2px(10);
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.BLACK);
                gradientDrawable.setCornerRadius(padding);
                linearLayout.setBackground(gradientDrawable);
                // The popup is a third of the screen wide, so a 1080-pixel-wide screen gives 360
                // pixels, and it is as tall as its two entries.
                PopupWindow popupWindow = new PopupWindow(ScreenUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView(linearLayout);
                popupWindow.showAsDropDown(textView, 0, 20, Gravity.RIGHT);
                View.OnClickListener callback = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        llSelect.setVisibility(View.VISIBLE);
                        // The counter starts at zero because a mode is only left through reset,
                        // which empties selectedGoodsMap.
                        tvSelectCount.setText("已选择" + 0 + "件商品");
                        GradientDrawable gradientDrawable1 = new GradientDrawable();
                        // A radius of 360 turns the confirm button's background into a rounded
                        // pill.
                        gradientDrawable1.setCornerRadius(360f);
                        // Add mode gets white text on the theme green; remove mode gets red text
                        // on a pale red background.
                        if (goodsEditType == GoodsEditType.ADD) {
                            tvConfim.setTextColor(Color.WHITE);
                            gradientDrawable1.setColor(ContextCompat.getColor(mContext, R.color.green_theme));
                        } else if (goodsEditType == GoodsEditType.REMOVE) {
                            tvConfim.setTextColor(Color.RED);
                            gradientDrawable1.setColor(Color.parseColor("#FFE9E9"));
                        }
                        tvConfim.setBackground(gradientDrawable1);
                        setCancelOptions();
                        // This runs after goodsEditType has been set, so callbacks receive ADD or
                        // REMOVE rather than the old mode.
                        consumers.forEach(new Consumer<Consumer<GoodsEditType>>() {
                            @Override
                            public void accept(Consumer<GoodsEditType> editTypeConsumer) {
                                if (editTypeConsumer != null) {
                                    editTypeConsumer.accept(goodsEditType);
                                }
                            }
                        });
                    }
                };

                TextView textViewAdd = new TextView(mContext);
                textViewAdd.setGravity(Gravity.CENTER);
                textViewAdd.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewAdd.setText("添加");
                textViewAdd.setTextColor(Color.WHITE);
                textViewAdd.setPadding(padding, padding, padding, padding);
                textViewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode must be set before callback.onClick, because the callback picks
                        // the button colours and notifies consumers from goodsEditType.
                        goodsEditType = GoodsEditType.ADD;
                        callback.onClick(v);
                    }
                });
                linearLayout.addView(textViewAdd);
                // Inflating with attachToRoot true adds the divider straight into the popup,
                // between the two choices.
                inflater.inflate(R.layout.divider, linearLayout, true);
                TextView textViewRemove = new TextView(mContext);
                textViewRemove.setGravity(Gravity.CENTER);
                textViewRemove.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textViewRemove.setText("删除");
                textViewRemove.setTextColor(Color.WHITE);
                textViewRemove.setPadding(padding, padding, padding, padding);
                textViewRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsEditType = GoodsEditType.REMOVE;
                        callback.onClick(v);
                    }
                });
                linearLayout.addView(textViewRemove);
            }
        });
        setOptions(textView);
    }

    /**
     * Called by the adapters as items are ticked; the counter always shows the size of the map, so
     * an item ticked twice counts once.
     */
    @Override
    public void onChecked(Goods goods, boolean isChecked) {
        if (isChecked) {
            selectedGoodsMap.put(selectionKey(goods), goods);
        } else {
            selectedGoodsMap.remove(selectionKey(goods));
        }
        tvSelectCount.setText("已选择" + selectedGoodsMap.size() + "件商品");
    }

    /**
     * Type 1 keeps goods_id as it is and every other type negates it. For example, a type-1 goods
     * with goods_id 5 gets key 5, while a type-2 service with goods_id 5 gets key -5, so both can
     * be selected at once.
     */
    private int selectionKey(Goods goods) {
        return goods.getType() == 1 ? goods.getGoods_id() : -goods.getGoods_id();
    }

    @Override
    public void onGoodsEditTypeChange(Consumer<GoodsEditType> callback) {
        // Callbacks are only ever appended here; both notifying loops skip null entries.
        consumers.add(callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    public String getTitleStr() {
        // Left empty because onCreate sets the real title from the category.
        return "";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }
}
