/*
 * Backs a list of atlases, keeping its own list that callers fill: addAtlasList for pages,
 * addAtlas for a new atlas and update for an edited one, each with a matching notify call. Picture
 * actions go through two nested item dialogs built on a tap. The first picks a picture by its
 * number, the second saves or deletes it, and both forward to the registered
 * ImageExtOptionsListener. The first dialog is kept in mImageDialog so exitImage can close it
 * after a deletion. The load state is only stored here for the owner's paging; the adapter never
 * reads it.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The atlases of an activity, a cell each: the first picture, who uploaded it and how many
 * pictures it has. A tap lists the atlas's pictures to save or delete one; a long press asks to
 * edit the atlas. The load state tells the list's paging: 1 loading, 2 more to load, 3 no more.
 */
public class AtlasAdapter extends RecyclerView.Adapter<AtlasAdapter.ViewHolder> {

    /** What the user does with an atlas or one of its pictures. */
    public interface ImageExtOptionsListener {
        void saveImage(String dentryId);

        /**
         * The atlas is passed along so the listener knows which atlas loses the picture.
         */
        void deleteImage(CofAtlas atlas, String dentryId);

        /**
         * Sent on a long press of the cell, even when the atlas has no pictures.
         */
        void editAtlas(CofAtlas atlas);
    }

    /**
     * Final, and handed out by getAtlasList; a caller that changes it directly must send the
     * notify calls itself.
     */
    private final List<CofAtlas> mAtlasList = new ArrayList<>();
    private ImageExtOptionsListener mOptionsListener;
    private int mLoadState;
    /**
     * Holds only the picture-list dialog; the save/delete dialog it opens is not kept.
     */
    private Dialog mImageDialog;

    public void setOptionsListener(ImageExtOptionsListener listener) {
        mOptionsListener = listener;
    }

    public List<CofAtlas> getAtlasList() {
        return mAtlasList;
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
    }

    /** A new atlas goes first. */
    public void addAtlas(CofAtlas atlas) {
        // Inserting at 0 with notifyItemInserted(0) animates just the new row, and later rows
        // shift down by one.
        mAtlasList.add(0, atlas);
        notifyItemInserted(0);
    }

    public void addAtlasList(List<CofAtlas> list) {
        // The start is the old size: 20 rows plus a page of 10 notify inserts at positions 20 to
        // 29. An empty page notifies a range of size 0.
        int start = mAtlasList.size();
        mAtlasList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearAtlasList() {
        mAtlasList.clear();
        notifyDataSetChanged();
    }

    /** Shows the atlas as edited, in the place of the one with its id. */
    public void update(CofAtlas atlas) {
        // Matches by atlas id; if nothing matches, no item is replaced and no notify is sent.
        for (int i = 0; i < mAtlasList.size(); i++) {
            if (mAtlasList.get(i).getAtlasId().equals(atlas.getAtlasId())) {
                mAtlasList.set(i, atlas);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** Shows the atlases again after a picture of one was deleted. */
    public void update(String deletedDentryId) {
        // Closes the picture dialog, whose entries may still list the deleted picture, and rebinds
        // every cell so counts and covers are recomputed from the atlases' current dentry lists.
        exitImage();
        notifyDataSetChanged();
    }

    /** Closes the pictures of the atlas that a tap opened. */
    public void exitImage() {
        // Works whether or not a dialog was opened or is still showing; the field is cleared in
        // both cases.
        if (mImageDialog != null && mImageDialog.isShowing()) {
            mImageDialog.dismiss();
        }
        mImageDialog = null;
    }

    @Override
    public int getItemCount() {
        return mAtlasList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_atlas, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CofAtlas atlas = mAtlasList.get(position);
        List<String> dentries = atlas.getDentryIdList();
        // The first dentry id is the cover; an atlas without pictures passes null to ImageUtil.
        // SIZE_320 asks for that size of the image.
        ImageUtil.displayImageByUrl(dentries == null || dentries.isEmpty() ? null : dentries.get(0), holder.cover,
                CSHelper.CS_IMAGE_SIZE.SIZE_320);
        // The display nickname wins; the user name is the fallback when it is null or empty.
        holder.name.setText(TextUtils.isEmpty(atlas.getShowNickName()) ? atlas.getUserName() : atlas.getShowNickName());
        holder.dept.setText(atlas.getDeptName());
        // The department row is hidden when there is no department name.
        holder.dept.setVisibility(TextUtils.isEmpty(atlas.getDeptName()) ? View.GONE : View.VISIBLE);
        holder.count.setText(holder.itemView.getContext().getString(R.string.act_atlas_image_count,
                dentries == null ? 0 : dentries.size()));
        // Listeners are set on every bind, so a recycled cell acts on the atlas now bound to it.
        holder.itemView.setOnClickListener(v -> showImages(v, atlas));
        holder.itemView.setOnLongClickListener(v -> {
            if (mOptionsListener != null) {
                mOptionsListener.editAtlas(atlas);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    private void showImages(View view, final CofAtlas atlas) {
        final List<String> dentries = atlas.getDentryIdList();
        // Nothing opens for an atlas without pictures or when no listener is set, since every
        // choice needs the listener.
        if (dentries == null || dentries.isEmpty() || mOptionsListener == null) {
            return;
        }
        // Entries are numbered from 1 for display, so three pictures give entries 1, 2 and 3. The
        // chosen index maps back into dentries from zero.
        String[] items = new String[dentries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = view.getContext().getString(R.string.act_atlas_image_index, i + 1);
        }
        mImageDialog = new AlertDialog.Builder(view.getContext()).setItems(items, (dialog, which) -> {
            final String dentryId = dentries.get(which);
            new AlertDialog.Builder(view.getContext()).setItems(new String[]{
                    view.getContext().getString(R.string.act_atlas_image_save),
                    view.getContext().getString(R.string.act_atlas_image_delete)}, (d, option) -> {
                // Option 0 is save, matching the order of the array; any other option deletes.
                if (option == 0) {
                    mOptionsListener.saveImage(dentryId);
                } else {
                    mOptionsListener.deleteImage(atlas, dentryId);
                }
            }).show();
        }).show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView name;
        final TextView dept;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_atlas_cover);
            name = (TextView) itemView.findViewById(R.id.tv_atlas_name);
            dept = (TextView) itemView.findViewById(R.id.tv_atlas_dept);
            count = (TextView) itemView.findViewById(R.id.tv_atlas_count);
        }
    }
}
