/*
 * Shows a user's follows and fans as two pages of a ViewPager2 with matching tabs. The page
 * position doubles as the list type given to FocusOrFansFragment, so position 0 is follows and 1
 * is fans, and the caller's type only decides which page opens first. The title comes from the
 * intent rather than from a fixed string.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.fragment.FocusOrFansFragment;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * A user's follows (tab 0) and fans (tab 1), one FocusOrFansFragment each; the title is the user's
 * name and type picks the tab shown first.
 */
public class FocusAndFansActivity extends BaseActivityImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    /**
     * @param type 0 关注, 1 粉丝 (the same values FocusOrFansFragment takes)
     */
    public static void show(Context context, String name, int userId, int type) {
        Intent intent = new Intent(context, FocusAndFansActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_focus_and_fans;
    }

    @Override
    public String getTitleStr() {
        // The title is set later in onCreate from the "name" extra.
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        // A missing userId falls back to 0, which goes to both fragments unchanged.
        final int userId = getIntent().getIntExtra("userId", 0);
        int type = getIntent().getIntExtra("type", 0);
        // A null name is shown as an empty title rather than passed on as null.
        setTitleStr(name == null ? "" : name);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Position is passed as the type, so reordering the tabs would also swap which
                // list each page loads.
                return FocusOrFansFragment.getInstance(userId, position);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(position == 0 ? "关注" : "粉丝");
                UnitUtils.hideToolTipText(tab);
            }
        }).attach();
        // Runs after attach so the selected tab follows the pager. Any type other than 1, such as
        // 2 or -1, opens the follows page, and false jumps there without a scroll animation.
        viewPager.setCurrentItem(type == 1 ? 1 : 0, false);
    }
}
