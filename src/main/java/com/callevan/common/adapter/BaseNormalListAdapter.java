/*
 * Backs a RecyclerView with an ArrayList of items and keeps the view in step with it. Each mutator
 * changes the list first and then fires the matching notify call, so the list size and the
 * adapter's counts agree when RecyclerView asks. Subclasses create the holders and do their own
 * binding. The base bind only wires a click on the holder's root view, which looks up the item at
 * the holder's current position and passes it to the Consumer and to the OnItemClickListener,
 * whichever are set.
 */
package com.callevan.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.function.Consumer;

public abstract class BaseNormalListAdapter<T, VH extends BaseNormalListAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Starts empty. The two-argument constructor swaps in the caller's own list, so the caller and
     * the adapter share one list.
     */
    private ArrayList<T> datas = new ArrayList<>();
    public OnItemClickListener<T> onItemClickListener;
    public Consumer<T> consumer;

    public BaseNormalListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public BaseNormalListAdapter(Context mContext, ArrayList<T> datas) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.datas = datas;
    }

    public BaseNormalListAdapter(Context context, OnItemClickListener<T> onItemClickListener) {
        this(context);
        this.onItemClickListener = onItemClickListener;
    }

    public BaseNormalListAdapter(Context context, Consumer<T> consumer) {
        this(context);
        this.consumer = consumer;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The listener is rebuilt on every bind and reads the holder's current position at click
        // time, so a click after a later insert or remove without a rebind reports the new index.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION)
                    return;
                // Both callbacks are public fields, so both may be set; the Consumer then runs
                // before the listener.
                if (consumer != null)
                    consumer.accept(getData(current));
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, getData(current), current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    public void clear() {
        getDatas().clear();
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<? extends T> list) {
        getDatas().clear();
        getDatas().addAll(list);
        notifyDataSetChanged();
    }

    public void loadMore(T data) {
        getDatas().add(data);
        // After the add the new item is last: with 5 items it becomes index 5 of 6.
        notifyItemInserted(datas.size() - 1);
    }
    public void insert(T data,int position) {
        // position may range from 0 to the current size inclusive; anything else makes ArrayList
        // throw before any notify call.
        getDatas().add(position,data);
        notifyItemInserted(position );
    }
 public void insert(ArrayList<? extends T> data,int position) {
        getDatas().addAll(position,data);
        notifyItemRangeInserted(position,data.size());
    }

    public void loadMore(ArrayList<? extends T> list) {
        getDatas().addAll(list);
        // The second argument is a count, so after appending 3 items to 7 it marks 3 items from
        // index 7 as inserted.
        notifyItemRangeInserted(datas.size() - list.size(), list.size());
    }

    public void remove(int position) {
        // Removes and notifies by index, then forces a full rebind of the visible rows.
        getDatas().remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so edits made on it directly need a notify call from the
     * caller.
     */
    public synchronized ArrayList<T> getDatas() {
        return datas;
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public ViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    public static interface OnItemClickListener<T> {
        void onClick(View view, T item, int position);
    }
}
