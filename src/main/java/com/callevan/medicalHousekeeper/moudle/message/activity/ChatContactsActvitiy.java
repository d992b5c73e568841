/*
 * Shows two tabs over a ViewPager2, with each page a ChatContactsFragment for one contact type.
 * TAB_TITLES and TYPES are parallel arrays indexed by page position, and TabLayoutMediator keeps
 * the tab strip and the pager in step.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.fragment.ChatContactsFragment;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Opened from the new-fans notice: new fans (getChatContacts type 1) and address-book friends
 * (type 2), one ChatContactsFragment each.
 */
public class ChatContactsActvitiy extends BaseActivityImpl {

    /**
     * Must be at least as long as TYPES, because the page count comes from TYPES while each tab
     * title is read at the same position.
     */
    private static final String[] TAB_TITLES = {"新的粉丝", "通讯录好友"};
    /**
     * Position 0 loads type 1 and position 1 loads type 2, so adding a tab means adding an entry
     * here and a title at the same index.
     */
    private static final int[] TYPES = {1, 2};

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_contacts;
    }

    @Override
    public String getTitleStr() {
        return "新的朋友";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                return ChatContactsFragment.getInstance(TYPES[position]);
            }

            @Override
            public int getItemCount() {
                return TYPES.length;
            }
        });
        // attach() builds one tab per adapter item and throws if the pager has no adapter yet, so
        // it has to follow setAdapter.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(TAB_TITLES[position]);
                UnitUtils.hideToolTipText(tab);
            }
        }).attach();
    }
}
