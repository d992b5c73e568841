/*
 * Shows group-chat members as square avatar tiles, optionally followed by an add tile and a remove
 * tile. refresh(boolean, boolean, list) stores the two flags and then replaces the data, and
 * getItemCount and getItemViewType read those flags to append up to two extra positions after the
 * member rows. onCreateViewHolder turns those positions into holders with fixed icons. Taps on
 * avatars, the add tile and the remove tile all go to the Operate callback, and the remove tile
 * passes the member list. Every tile's image is sized to itemWidth on each bind.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.ContactGroup;

import java.util.ArrayList;

public class GroupChatMemberAdapter extends BaseNormalListAdapter<ContactGroup.Member, GroupChatMemberAdapter.ViewHolder> {
    /**
     * Set only through refresh; when true, one extra position is counted after the members.
     */
    private boolean enableAdd;
    private boolean enableRemove = false;
    /**
     * Used as both the width and the height of every tile's image view, so all tiles are square.
     */
    private int itemWidth;
    /**
     * May be null, in which case taps on any tile do nothing.
     */
    private Operate operate;

    public GroupChatMemberAdapter(Context context, int itemWidth, Operate operate) {
        super(context);
        this.itemWidth = itemWidth;
        this.operate = operate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_message_chat_group_member, parent, false);
        // Types 1 and 2 reuse the member layout, and their holder constructors blank the text and
        // set the icon once. Any other type, including 0, gets a plain member holder.
        switch (viewType) {
            case 1:
                return new AddViewHolder(view);
            case 2:
                return new RemoveViewHolder(view);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Button rows are told apart by holder class. Because they sit after the members, the
        // member branch only sees positions below the member count, so getData(position) stays in
        // range.
        if (holder instanceof AddViewHolder) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operate != null) {
                        operate.onAdd();
                    }
                }
            });
        } else if (holder instanceof RemoveViewHolder) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operate != null) {
                        // Passes whatever getDatas() returns when the tap happens, so the receiver
                        // gets the members as of the click, not as of the bind.
                        operate.onRemove(getDatas());
                    }
                }
            });
        } else {
            ContactGroup.Member member = getData(position);
            holder.tv.setText(member.getUsername());
            // The listener captures this position's member, and a later rebind replaces it with
            // the new row's member.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (operate != null) {
                        operate.onClick(member);
                    }
                }
            });
            GlideHelper.setCircleImage(mContext,member.getUser_img(),holder.iv, R.mipmap.icon_default_header_man);
        }

        // Runs for all three tile kinds, so the add and remove icons match the avatar size; an
        // itemWidth of 120 gives a 120×120 image.
        ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.iv.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        // Example: 5 members with both flags true gives 7 positions.
        int itemCount = getDatas().size();

        if (enableAdd) {
            itemCount += 1;
        }

        if (enableRemove) {
            itemCount += 1;
        }
        return itemCount;
    }

    // 0: member, 1: add button, 2: remove button (the buttons sit at the end of the list)
    @Override
    public int getItemViewType(int position) {
        // Example with 5 members and both flags set: the count is 7, position 6 becomes 2
        // (remove), position 5 becomes 1 (add), and 0–4 stay 0. With only add set, position 5 is
        // the add tile. With only remove set, the last position is remove and type 1 never occurs.
        int viewType = 0;
        if (enableRemove) {
            if (position == getItemCount() - 1) {
                viewType = 2;
            }
            if (enableAdd && position == getItemCount() - 2) {
                viewType = 1;
            }
        } else {
            if (enableAdd && position == getItemCount() - 1) {
                viewType = 1;
            }
        }
        return viewType;
    }

    /**
     * The flags are stored before the list goes to refresh(list), so any row counting triggered
     * from there already sees the new extra tiles.
     */
    public void refresh(boolean enableAdd, boolean enableRemove, ArrayList<ContactGroup.Member> list) {
        this.enableAdd = enableAdd;
        this.enableRemove = enableRemove;
        refresh(list);
    }

    /**
     * Receives taps: onAdd for the add tile, onRemove with the current members for the remove
     * tile, and onClick with the tapped member.
     */
    public interface Operate {
        void onAdd();

        void onRemove(ArrayList<ContactGroup.Member> list);
        void onClick(ContactGroup.Member member);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tv;
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    public static class AddViewHolder extends ViewHolder {
        AddViewHolder(View itemView) {
            super(itemView);
            tv.setText("");
            iv.setImageResource(R.mipmap.icon_chat_add_member);
        }
    }

    public static class RemoveViewHolder extends ViewHolder {

        RemoveViewHolder(View itemView) {
            super(itemView);
            tv.setText("");
            iv.setImageResource(R.mipmap.icon_chat_remove_member);
        }
    }
}
