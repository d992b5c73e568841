/*
 * Hosts three contact lists in a ViewPager2 with matching tabs. Each page is a ContactImplFragment
 * created from its position. TabLayoutMediator sets the tab labels and keeps tab selection and
 * paging in step. setCurrentItem lets other code switch pages directly.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.utils.UnitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class ContactFragment extends BaseFragmentImpl {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;


    /**
     * viewPager is null until the view is bound, so this works only after the view has been
     * created.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the child fragment manager and this fragment's lifecycle makes the pages children
        // of this fragment.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return ContactImplFragment.getInstance(position);
            }

            @Override
            public int getItemCount() {
                // Must match the three labelled cases in onConfigureTab; a fourth page would get a
                // tab with no text.
                return 3;
            }
        });
        // attach() throws if the pager has no adapter, so the adapter has to be set first, as it
        // is above.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText("用户");
                        break;
                    case 1:
                        tab.setText("下级医养管家");
                        break;
                    case 2:
                        tab.setText("商家");
                        break;
                }
                // Called for every tab after its text is set.
                UnitUtils.hideToolTipText(tab);
            }
        }).attach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }
}
