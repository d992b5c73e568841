/*
 * Lays out an article detail as its text images in order, followed by one footer row holding a QR
 * code. The item count is the image count plus one, and getItemViewType marks the position equal
 * to the image count as the footer (type 1) and every earlier position as an image (type 0). Image
 * rows are bare RelativeLayouts whose single ImageView is created when the first image finishes
 * loading, then sized to the screen width minus margins at the picture's own aspect ratio. The
 * footer encodes the detail's download URL off the main thread and posts the bitmap back to its
 * view.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.bean.ArticleDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ArticleImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Its text image list is read for both the item count and the view types, so it has to be
     * non-null for the adapter to work at all.
     */
    private ArticleDetail articleDetail;
    private Context context;
    private LayoutInflater inflater;

    public ArticleImageAdapter(Context context, ArticleDetail articleDetail) {
        this.context = context;
        this.articleDetail = articleDetail;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return position == articleDetail.getText_images().size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Image rows get no inflated layout, and their ImageView is added later when a load
            // completes.
            return new ImageViewHolder(new RelativeLayout(context));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.item_image_article_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // A recycled row may still hold a load from its previous position, and clearing it
            // keeps that old image from landing in this row.
            if (imageViewHolder.target != null) {
                Glide.with(context).clear(imageViewHolder.target);
            }
            imageViewHolder.target = Glide.with(context).load(GlideHelper.getGlideUrl(articleDetail.getText_images().get(position))).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    int srcWidth = drawable.getMinimumWidth();
                    int srcHeight = drawable.getMinimumHeight();
                    // Target width is the screen width less 12dp on each side, and the height
                    // keeps the source ratio. For example, a 600x400 image on a 1080px screen at
                    // density 3 gives 1008 wide and 1008*400/600 = 672 high.
                    int currentWidth = ScreenUtils.getScreenWidth() - (SizeUtils.dp2px(12) * 2);
                    int curHeight = (currentWidth * srcHeight) / srcWidth;
                    ImageView imageView;
                    // The ImageView is reused once it has been added, so a row keeps exactly one
                    // child however often it is rebound.
                    if (imageViewHolder.rl.getChildCount() > 0) {
                        imageView = (ImageView) imageViewHolder.rl.getChildAt(0);
                    } else {
                        imageView = new ImageView(context);
                        imageViewHolder.rl.addView(imageView);
                    }
                    RelativeLayout.LayoutParams imageViewLp = new RelativeLayout.LayoutParams(currentWidth, curHeight);
                    imageView.setLayoutParams(imageViewLp);
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Runs when the load is cleared, for example by the clear call above, and
                    // swaps in the placeholder for the drawable that Glide releases.
                    if (imageViewHolder.rl.getChildCount() > 0) {
                        ((ImageView) imageViewHolder.rl.getChildAt(0)).setImageDrawable(placeholder);
                    }
                }
            });
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The QR bitmap is a fifth of the screen width on each side and is encoded on
                    // a new thread, and post then sets it on the view's UI thread.
                    int qrCodeWidth = ScreenUtils.getScreenWidth() / 5;
                    final Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(articleDetail.getDownload_url(), qrCodeWidth);
                    footerViewHolder.ivQrCode.post(new Runnable() {
                        @Override
                        public void run() {
                            footerViewHolder.ivQrCode.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public int getItemCount() {
        return articleDetail.getText_images().size() + 1;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        CustomTarget<Drawable> target;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivQrCode;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ivQrCode = itemView.findViewById(R.id.iv_qr_code);
        }
    }
}
