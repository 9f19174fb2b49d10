/*
 * Holds its own copy of a list of strings and shows each one as a row. setItems replaces the copy
 * and redraws every row. When a row is tapped, its text and its current adapter position go to the
 * listener, if one is set.
 */
package com.pelronor.uimchat.ui.component.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.uimchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion rows under the search box (layout recycler_search_item). A tap hands the row's text
 * to the listener, which SearchView sets to fill in and submit the query.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    /**
     * This list is never reassigned, and setItems copies into it, so later changes to the caller's
     * list do not reach the adapter. getItems hands out this live list, so edits made through it
     * are not followed by notifyDataSetChanged.
     */
    private final List<String> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public SearchRecyclerAdapter() {
    }

    public SearchRecyclerAdapter(List<String> items) {
        setItems(items);
    }

    /**
     * A null list just empties the rows. The full redraw after the copy keeps the RecyclerView's
     * count in step with the new contents.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the row itself, and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final String text = items.get(position);
        holder.textView.setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The text is captured at bind time but the position is read at click time.
                    // getAdapterPosition gives RecyclerView.NO_POSITION (-1) once the row is no
                    // longer in the adapter.
                    onItemClickListener.onItemClick(text, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvSearchText);
        }
    }
}
