/*
 * Binds a mixed list of Exhibits and ApplyExhibits into one cell layout, choosing the binding by
 * each item's runtime class. The owner fills and clears getItems directly and must send the notify
 * calls itself. The load state is likewise only stored here for the owner's paging. Taps go to the
 * listener given at construction: votes for Exhibits in item type 1, and taps on the whole cell
 * for ApplyExhibits.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;

import java.util.ArrayList;
import java.util.List;

/**
 * The exhibits of a selection (item type 1: all, with a vote button) or of the user (type 2: those
 * accepted and those sent in, which the user may change). The load state tells the list's paging:
 * 1 loading, 2 more to load, 3 no more.
 */
public class ExhibitsAdapter extends RecyclerView.Adapter<ExhibitsAdapter.ViewHolder> {

    /** What the user does with an exhibit. */
    public interface OnExhibitsClickListener {
        void onVote(Exhibits exhibits);

        void onApplyExhibitsClick(ApplyExhibits applyExhibits);
    }

    /**
     * Holds both kinds of item; anything that is not an Exhibits is cast to ApplyExhibits when
     * bound.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final OnExhibitsClickListener mListener;
    /**
     * Read at bind time. Any value other than 1, including the initial 0, hides the vote button.
     */
    private int mItemType;
    private int mLoadState;

    public ExhibitsAdapter(OnExhibitsClickListener listener) {
        mListener = listener;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
    }

    public List<Object> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_exhibits, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = mItems.get(position);
        // Reset first because cells are recycled: a cell that showed a vote button or took taps
        // for another item must not keep them.
        holder.action.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (item instanceof Exhibits) {
            final Exhibits exhibits = (Exhibits) item;
            // A missing product or user leaves the text empty instead of failing.
            holder.name.setText(exhibits.getProduct() == null ? "" : exhibits.getProduct().getName());
            holder.user.setText(exhibits.getUser() == null ? "" : exhibits.getUser().getShowNickName());
            // The status line shows the vote count through a format string.
            holder.status.setText(holder.itemView.getContext().getString(R.string.act_exhibits_votes, exhibits.getVotes()));
            if (mItemType == 1) {
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setOnClickListener(v -> mListener.onVote(exhibits));
            }
        } else {
            final ApplyExhibits apply = (ApplyExhibits) item;
            // Only the name of the first product is shown for a submission, and an empty product
            // list shows nothing.
            holder.name.setText(apply.getProducts() == null || apply.getProducts().isEmpty() ? ""
                    : apply.getProducts().get(0).getName());
            // Falls back to the uid when there is no display nickname.
            holder.user.setText(TextUtils.isEmpty(apply.getShowNickName()) ? apply.getUid() : apply.getShowNickName());
            holder.status.setText(R.string.act_exhibits_applied);
            // The whole cell is tappable for a submission in every item type.
            holder.itemView.setOnClickListener(v -> mListener.onApplyExhibitsClick(apply));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView user;
        final TextView status;
        final TextView action;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_exhibits_name);
            user = (TextView) itemView.findViewById(R.id.tv_exhibits_user);
            status = (TextView) itemView.findViewById(R.id.tv_exhibits_status);
            action = (TextView) itemView.findViewById(R.id.tv_exhibits_vote);
        }
    }
}
