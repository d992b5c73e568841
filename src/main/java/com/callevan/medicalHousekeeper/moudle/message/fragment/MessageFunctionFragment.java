/*
 * Offers a small panel of message actions through MessageManager: opening the group-chat creation
 * screen, deleting tables and printing tables.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.view.View;

import butterknife.OnClick;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.activity.CreateGroupChatActivity;
import com.callevan.message.enums.Table;

/**
 * 消息 的功能 Fragment
 */
public class MessageFunctionFragment extends BaseFragmentImpl {

    /**
     * The click handler is attached to four view ids and dispatches on the clicked view's id; an
     * id with no matching case does nothing.
     */
    @OnClick({2131230843, 2131230845, 2131230846, 2131230844})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_create_group_chat: {
                BaseActivityImpl.show(mContext, CreateGroupChatActivity.class);
                break;
            }
            case R.id.bt_delete_db: {
                // Table.values() passes every table constant, so all message tables are deleted in
                // one call.
                MessageManager.deleteTable(Table.values());
                break;
            }
            case R.id.bt_print_db: {
                // Prints the contents of every table in the same way.
                MessageManager.printTable(Table.values());
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_function;
    }
}
