/*
 * Shows the user's favourites in four swipeable tabs with a search box that filters them. A
 * FragmentStateAdapter creates one CollectListFragment per tab from the user id and the tab
 * position, and TabLayoutMediator ties the tabs to the pager using TAB_TITLES for their text.
 * search hides the keyboard and posts the current text on the default EventBus as a
 * SearchKeywordEvent. The activity keeps no keyword itself, so every search, including the empty
 * one after clearing, goes out to whoever is subscribed.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.eventbus.SearchKeywordEvent;
import com.callevan.medicalHousekeeper.fragment.CollectListFragment;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：收藏列表。One CollectListFragment per tab (type 0 all, 1 articles, 2 mall goods, 3 service
 * goods) for the user id passed in; the search box posts a SearchKeywordEvent that the fragments
 * filter by.
 */
public class CollectListActivity extends BaseActivityImpl {

    /**
     * Order matters: the index is both the tab position and the type passed to the fragment, and
     * the length sets how many tabs exist.
     */
    private static final String[] TAB_TITLES = {"全部", "资讯", "商品", "服务"};

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, CollectListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_list;
    }

    @Override
    public String getTitleStr() {
        return "收藏";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing; it is passed on to each fragment unchanged.
        final int userId = getIntent().getIntExtra("userId", -1);
        // Fragments are created on demand through createFragment and may be created again when the
        // pager needs them back.
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // The position doubles as the collect type, 0 to 3.
                return CollectListFragment.newInstance(userId, position);
            }

            @Override
            public int getItemCount() {
                return TAB_TITLES.length;
            }
        });
        // attach needs the pager's adapter to be set already, which is why it comes after
        // setAdapter.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(TAB_TITLES[position]);
                UnitUtils.hideToolTipText(tab);
            }
        }).attach();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also clears the filter of the lists.
                etSearch.setText("");
                search();
            }
        });
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        // The text is posted as typed, and is empty after clearing. A plain post reaches only
        // subscribers registered at that moment.
        EventBus.getDefault().post(new SearchKeywordEvent(etSearch.getText().toString()));
    }
}
