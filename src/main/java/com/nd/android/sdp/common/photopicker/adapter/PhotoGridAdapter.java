/*
 * Backs the picker's RecyclerView with a fixed list of Photo objects and an ordered list of the
 * chosen ones. Each bound cell loads its file through ImageLoader, tags the ImageView with the
 * file url, passes taps on the image to the OnPhotoClickListener, and lets the check box add or
 * remove the photo. A check that would go past mMaxCount is undone and a toast is shown. Every
 * accepted change calls mCallBack.change so the owning screen redraws its buttons. The listeners
 * read the lists, the cap and the original flag through the public getters.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photopicker.utils.ChooseImageCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: each picture with its check box. At most mMaxCount can be chosen; each
 * picture's view is tagged with its file address, so that the big picture view finds it.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    private final List<Photo> mPhotos;
    /**
     * Chosen photos in tap order; Photo does not override equals, so contains and remove match by
     * identity, which works because only the objects from mPhotos are added.
     */
    private final List<Photo> mSelected = new ArrayList<Photo>();
    private final int mMaxCount;
    private final ChooseImageCallBack mCallBack;
    /**
     * Set from the original box; it is only stored and returned here.
     */
    private boolean mIsOriginal;
    private OnPhotoClickListener mOnPhotoClickListener;

    public PhotoGridAdapter(List<Photo> photos, int maxCount, ChooseImageCallBack callBack) {
        mPhotos = photos;
        mMaxCount = maxCount;
        mCallBack = callBack;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    /** This grid has no camera cell. */
    public boolean showCamera() {
        // Always false, so the position passed to the click listener is a plain index into
        // mPhotos.
        return false;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Photo> getCurrentPhotos() {
        return mPhotos;
    }

    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<String>();
        for (Photo photo : mPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public int photoSize() {
        return mPhotos.size();
    }

    /**
     * The live selection list; changing it directly skips the cap check and does not call change.
     */
    public List<Photo> getSelectedPhotos() {
        return mSelected;
    }

    public boolean isContains(Photo photo) {
        return mSelected.contains(photo);
    }

    /** Chooses the picture; throws when as many as allowed are chosen already. */
    public void addPhoto(Photo photo) throws Exception {
        // Adding a photo that is already chosen does nothing and never throws, even at the cap.
        if (mSelected.contains(photo)) {
            return;
        }
        // With mMaxCount 3 and three chosen, a fourth add throws before touching the list, so
        // mSelected never grows past the cap through this method.
        if (mSelected.size() >= mMaxCount) {
            throw new Exception("at most " + mMaxCount);
        }
        mSelected.add(photo);
    }

    public void removePhoto(Photo photo) {
        mSelected.remove(photo);
    }

    public int getmMaxCount() {
        return mMaxCount;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    public void setIsOriginal(boolean original) {
        mIsOriginal = original;
    }

    public boolean isSendEnable() {
        return !mSelected.isEmpty();
    }

    /** "Send", with the count chosen of the most allowed once there is a choice. */
    public String getBtnText(Context context) {
        // With two of nine chosen, the text is picker_send_count formatted with 2 and 9.
        return mSelected.isEmpty() ? context.getString(R.string.picker_send)
                : context.getString(R.string.picker_send_count, mSelected.size(), mMaxCount);
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final Photo photo = mPhotos.get(position);
        // The path is wrapped as a file-scheme url; the same string tags the view, so code holding
        // the url can find this ImageView among the grid's children.
        String url = ImageDownloader.Scheme.FILE.wrap(photo.getPath());
        holder.image.setTag(url);
        ImageLoader.getInstance().displayImage(url, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    // getAdapterPosition is read at tap time rather than using the bound position,
                    // so it stays right after items shift; it is RecyclerView.NO_POSITION while
                    // the holder is being removed or rebound.
                    mOnPhotoClickListener.onClick(v, holder.getAdapterPosition(), showCamera());
                }
            }
        });
        // The check state is set on every bind because holders are reused across positions.
        holder.check.setChecked(mSelected.contains(photo));
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                if (holder.check.isChecked()) {
                    try {
                        addPhoto(photo);
                    } catch (Exception e) {
                        // A rejected add undoes the toggle and returns before change, so the
                        // buttons keep their state.
                        holder.check.setChecked(false);
                        Toast.makeText(context, context.getString(R.string.picker_over_max_count_tips, mMaxCount),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    removePhoto(photo);
                }
                mCallBack.change();
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        PhotoHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.picker_photo);
            check = (CheckBox) view.findViewById(R.id.picker_check);
        }
    }
}
