/*
 * Base adapter that keeps its rows in mDataList and sizes the list from that list; subclasses
 * create and bind the holders. Item clicks are wired only when a subclass's onBindViewHolder calls
 * this one. None of setData, add or clear notifies the RecyclerView, so callers must trigger the
 * refresh themselves.
 */
package com.fenteren.libcore.widget.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用 Adapter：持有数据列表，并把条目点击交给 {@link OnItemClickListener}
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    public List<T> mDataList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public RecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> dataList) {
        // The caller's list itself is kept, so later add and clear change that same list. A null
        // argument becomes a new empty list, so getItemCount and add still work.
        mDataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public void add(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void clear() {
        mDataList.clear();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so a row that has moved since binding reports
            // its current item. NO_POSITION, as for a row being removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(mDataList.get(adapterPosition));
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }
}
