/*
 * Shows a user's orders in two swipeable tabs, each page an order-list fragment for the user id
 * passed in the launching intent. show packs the id as the "userId" extra, and onCreate reads it
 * back and feeds it to the pager adapter. A TabLayoutMediator ties the tab strip to the pager so
 * tabs and pages stay in step.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.fragment.OrderListFragment;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class OrderActivity extends BaseActivityImpl {
    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when the activity was started without the extra, and that value is
        // passed unchanged to both fragments.
        final int userId = getIntent().getIntExtra("userId", -1);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            public Fragment createFragment(int i) {
                // first tab lists service orders (type 2), second goods orders (type 1)
                return OrderListFragment.getInstance(userId, i == 0 ? 2 : 1);
            }

            // Must match the positions handled by createFragment and onConfigureTab; a third item
            // would get a tab with no text, since only positions 0 and 1 are labelled.
            public int getItemCount() {
                return 2;
            }
        });
        // attach() runs after setAdapter because the mediator builds one tab per adapter item,
        // which here means two.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                if (position == 0) {
                    tab.setText("服务订单");
                } else if (position == 1) {
                    tab.setText("商品订单");
                }
                UnitUtils.hideToolTipText(tab);
            }
        }).attach();
    }

    public int getLayoutId() {
        return R.layout.activity_order;
    }

    public String getTitleStr() {
        return "全部订单";
    }

    public boolean unuseRefreshLayout() {
        return true;
    }
}
