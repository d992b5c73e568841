/*
 * Lets the user pick up to four local images for a report, shown as thumbnails followed by an
 * upload tile. The list of paths in images is the only state: getItemCount and getItemViewType
 * derive the rows from its size. The upload tile opens a camera or album picker after a permission
 * check, and selectCallback appends the picked paths and redraws. Delete buttons remove paths in
 * place, and getImages hands the same list to the caller.
 */
package com.callevan.medicalHousekeeper.pyq.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.common.EasyPhotosGlideEngine;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ReportImageAdapter extends RecyclerView.Adapter<BaseNormalListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Local file paths of the chosen images, in the order picked; its size drives every row
     * decision below.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Upper bound on images: the upload tile disappears once it is reached, and the album picker
     * is limited to the remaining slots.
     */
    private int max = 4;
    /**
     * Created once and shared by both pickers, so camera and album results land in the same list.
     */
    private SelectCallback selectCallback;

    public ReportImageAdapter(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(context);
        selectCallback = new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // A null or empty result leaves the list and the views untouched.
                if (photos == null || photos.size() <= 0) {
                    return;
                }

                // Only each Photo's path is kept, appended after the existing images. Nothing
                // checks for duplicates, so a file picked twice appears twice.
                images.addAll(photos.stream().map(new Function<Photo, String>() {
                    @Override
                    public String apply(Photo photo) {
                        return photo.path;
                    }
                }).collect(Collectors.toList()));

                // A full refresh is needed because adding images changes the item count and can
                // remove the upload tile.
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        };
    }

    @NonNull
    @Override
    public BaseNormalListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is an image thumbnail and type 1 is the upload tile, matching getItemViewType.
        if (viewType == 0) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_pyq_report_image, parent, false));
        } else {
            return new UploadImageViewHolder(inflater.inflate(R.layout.item_pyq_report_image_upload, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseNormalListAdapter.ViewHolder holder, int position) {
        // The holder type picks the branch, which keeps binding in step with getItemViewType.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            GlideHelper.setRoundLocalImage(mContext, images.get(position), viewHolder.iv);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the path at this row's position and redraws everything, so later
                    // rows shift down one slot, the counter updates and the upload tile returns if
                    // it was hidden.
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            UploadImageViewHolder viewHolder = (UploadImageViewHolder) holder;
            // Shows used versus allowed slots, for example "2/4" with two images.
            viewHolder.tvCount.setText(images.size()+"/"+max);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens a bottom list with two choices, take a photo or choose from the album;
                    // the chosen index selects the case below.
                    new XPopup.Builder(mContext)
                            .asBottomList("", new String[] {"拍照上传", "从相册中选择"}, new OnSelectListener() {

                                @Override
                                public void onSelect(int position, String text) {
                                    switch (position) {
                                        case 0:
                                            // Camera capture needs both storage and camera
                                            // permissions; on denial a tip asks the user to turn
                                            // them on by hand.
                                            PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                @Override
                                                public String[] permissions() {
                                                    return new String[] {
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.CAMERA
                                                    };
                                                }

                                                @Override
                                                public void granted(HashSet<String> permissions) {
                                                    // mContext must be an Activity, or this cast throws.
                                                    // The camera yields one photo, which always fits
                                                    // because this tile exists only while a slot is
                                                    // free.
                                                    EasyPhotos.createCamera((Activity) mContext, true)
                                                            .setFileProviderAuthority("com.callevan.medicalHousekeeper.fileprovider")
                                                            .start(selectCallback);
                                                }

                                                @Override
                                                public void denied(HashSet<String> permissions) {
                                                    DialogHelper.showTipsDialog(mContext, "请手动打开读写内存权限和相机权限");
                                                }
                                            });
                                            break;
                                        case 1:
                                            PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                @Override
                                                public String[] permissions() {
                                                    return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                }

                                                @Override
                                                public void granted(HashSet<String> permissions) {
                                                    //相册选择
                                                    int _count = max - images.size();
                                                    // The album allows only the free slots, max minus
                                                    // the current size: with one image that is 4 - 1 =
                                                    // 3, so the list never grows past max. mContext must
                                                    // again be an Activity.
                                                    EasyPhotos.createAlbum((Activity) mContext,
                                                            false,
                                                            false,
                                                            EasyPhotosGlideEngine.getInstance())
                                                            .setPuzzleMenu(false)
                                                            .setCount(_count)
                                                            .start(selectCallback);
                                                }

                                                @Override
                                                public void denied(HashSet<String> permissions) {
                                                    DialogHelper.showTipsDialog(mContext, "请手动打开读写内存权限");
                                                }
                                            });
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the upload tile while there is room: 2 images give 3 rows, while 4
        // images give 4 rows and no tile.
        int size = images.size();
        if (size < max) {
            return size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = images.size();
        // The upload tile is always the last row, right after the images, and appears only while
        // size is below max.
        if (size < max && position == size) {
            //上传图片位置
            return 1;
        }
        return 0;
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it show up here on the
     * next refresh.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    static class UploadImageViewHolder extends BaseNormalListAdapter.ViewHolder {
        TextView tvCount;

        public UploadImageViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    static class ImageViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView ivDelete;
        ImageView iv;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
