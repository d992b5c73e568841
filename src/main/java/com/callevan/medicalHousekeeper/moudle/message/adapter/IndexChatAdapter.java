/*
 * Keeps the chat index ordered with topped chats (positive toppingTime) first and all others after
 * them. refreshIndexChatItems rebuilds the whole list from the two separate lists. onDataChange
 * moves or inserts a single updated chat and uses the narrowest notify call that fits each case.
 * Both rely on the topped chats forming a prefix of the list.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;

import com.callevan.message.bean.chat.Chat;

import java.util.ArrayList;

public class IndexChatAdapter extends ChatAdapter {

    /**
     * Hold the lists last passed to refreshIndexChatItems; a null or empty argument clears the
     * held list instead.
     */
    private ArrayList<Chat> toppingIndexChats = new ArrayList<>();
    private ArrayList<Chat> indexChats = new ArrayList<>();

    public IndexChatAdapter(Context context, Callback callback) {
        super(context, callback);
    }

    /**
     * The first pass finds the chat's index by chatId and counts the topped entries. Private and
     * group chats are then placed by topping, and all other types go right after the prefix.
     * Example: with 2 topped chats and an existing unpinned private chat at index 5, it is moved
     * to index 2 and rows 2 to the end are rebound.
     */
    public void onDataChange(Chat chat) {
        ArrayList<Chat> chats = getDatas();
        String chatId = chat.getChatId();
        int index = -1;
        ArrayList<Chat> toppingChats = new ArrayList<>();
        for (int i = 0; i < chats.size(); i++) {
            ArrayList<Chat> infoDatas = chats;
            Chat chat1 = infoDatas.get(i);
            if (infoDatas.get(i).getChatId().equals(chatId)) {
                index = i;
            }
            if (chats.get(i).getToppingTime() > 0) {
                toppingChats.add(chat1);
            }
        }
        int toppingSize = toppingChats.size();
        switch (chat.getChatType()) {
            case PRIVATE_CHAT:
            case GROUP_CHAT:
                if (index == -1) {
                    // A new topped chat goes to the very top and the whole list is redrawn; a new
                    // plain chat is inserted at the first slot after the topped ones.
                    if (chat.getToppingTime() > 0) {
                        chats.add(0, chat);
                        notifyDataSetChanged();
                    } else {
                        chats.add(toppingSize, chat);
                        notifyItemInserted(toppingSize);
                    }
                } else {
                    // Checks the stored entry's toppingTime, not the incoming chat's. A topped
                    // entry is moved to the front.
                    if (chats.get(index).getToppingTime() > 0) {
                        Chat remove = chats.remove(index);
                        chats.add(0, remove);
                        notifyDataSetChanged();
                    } else if (index < toppingSize) {
                        Chat remove = chats.remove(index);
                        chats.add(toppingSize, remove);
                        notifyItemRangeChanged(index, toppingSize + 1);
                    } else {
                        // Already the first unpinned row, so only that row is rebound.
                        if (index == toppingSize) {
                            notifyItemChanged(index);
                        } else {
                            Chat remove = chats.remove(index);
                            chats.add(toppingSize, remove);
                            notifyItemRangeChanged(toppingSize, chats.size() - toppingSize);
                        }
                    }
                }
                break;
            default:
                // Other chat types go to the first slot after the topped chats; position counts
                // from that slot.
                int position = index - toppingSize;
                if (position == 0) {
                    notifyItemChanged(index);
                } else if (index == -1) {
                    chats.add(toppingSize, chat);
                    notifyItemInserted(toppingSize);
                } else {
                    Chat remove = chats.remove(index);
                    chats.add(toppingSize, remove);
                    // Example: toppingSize 2 and index 6 give position 4. The entry moves to slot
                    // 2, and the range starts at 2 and spans 5 rows, covering slots 2 through 6. A
                    // new chat never reaches the position == 0 test, because -1 minus a
                    // non-negative size is negative.
                    notifyItemRangeChanged(Math.min(index, toppingSize), Math.abs(position) + 1);
                }
                break;
        }
    }

    /**
     * Topped chats are always placed before the others in the combined list, which sets up the
     * prefix that onDataChange expects.
     */
    public void refreshIndexChatItems(ArrayList<Chat> toppingIndexChats, ArrayList<Chat> indexChats) {
        if (toppingIndexChats == null || toppingIndexChats.size() == 0) {
            this.toppingIndexChats.clear();
        } else {
            this.toppingIndexChats = toppingIndexChats;
        }

        if (indexChats == null || indexChats.size() == 0) {
            this.indexChats.clear();
        } else {
            this.indexChats = indexChats;
        }

        ArrayList<Chat> chats = new ArrayList<>();
        chats.addAll(this.toppingIndexChats);
        chats.addAll(this.indexChats);

        refresh(chats);
    }
}
