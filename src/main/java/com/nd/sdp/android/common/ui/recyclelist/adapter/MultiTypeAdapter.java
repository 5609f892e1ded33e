/*
 * Maps each item to a view type by its class: register keeps classes and binders in parallel
 * lists, getItemViewType returns the index of the first registered class the item is an instance
 * of, and creation and binding use that index to pick the binder.
 */
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of several classes, each shown by the binder registered for its class.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    /**
     * Registration order matters: a class registered earlier wins over a subclass registered
     * later, and a duplicate class never reaches its second binder.
     */
    public <T> void register(Class<? extends T> itemClass, ItemViewBinder<T, ?> binder) {
        classes.add(itemClass);
        binders.add(binder);
    }

    /** The list shown; the adapter shows it as it is, so changes to it show on the next notify. */
    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        // An item matching no registered class fails with IllegalStateException; a null item
        // matches nothing and throws NullPointerException on getClass here.
        throw new IllegalStateException("no binder for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    /**
     * The binder is chosen by the holder's view type, which getItemViewType set when the holder
     * was made; the cast is unchecked, but register's Class<? extends T> ensures a matching item
     * is a T for that binder.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType()))
                .onBindViewHolder(holder, items.get(position));
    }
}
