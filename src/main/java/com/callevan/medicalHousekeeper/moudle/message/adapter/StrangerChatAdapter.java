/*
 * Binds rows exactly as ChatAdapter does, then disables swiping on each row's swipe menu layout.
 * The call comes after the base bind, so this setting is applied last.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

public class StrangerChatAdapter extends ChatAdapter {

    public StrangerChatAdapter(Context context, Callback callback) {
        super(context, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.swipeMenuLayout.setSwipeEnable(false);
    }
}
