/*
 * Shows one article fetched by id, either as an image article built from pictures or as a web
 * page, with an optional linked goods strip and a share button. The static launchers put the
 * Article, and sometimes a goodsId, into the intent. onCreate requests the detail, stores it in
 * articleDetail, and builds the content fragment and share popup from it. Sharing an image article
 * runs an asynchronous chain in which mergeImage and compress call each other, filling
 * compressionImages one picture at a time. The chain then stitches all pictures plus a QR footer
 * into one cached PNG for WXManager. Web articles share a link with the cover image instead.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.common.bean.UserInfo;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.ArticleDetail;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.fragment.HtmlArticleFragment;
import com.callevan.medicalHousekeeper.fragment.ImageArticleFragment;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.wxapi.WXManager;
import com.callevan.message.bean.chat.message_data.ArticleMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 描述：图文详情界面
 */
public class ArticleDetailActivity extends BaseActivityImpl {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_goods)
    ScaleImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    /**
     * Opens the article by its own id. When article_id is 0 the value of getId is copied in, and
     * shareId is forced to 0 so onCreate queries by article id. The passed Article itself is
     * modified.
     */
    public static void showByArticleId(Context context, Article article) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        if (article.getArticle_id() == 0) {
            article.setArticle_id(article.getId());
        }
        article.setShareId(0);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    /**
     * Keeps the Article's shareId as given; when it is non-zero, onCreate queries the detail by
     * that share id instead of the article id.
     */
    public static void showByShareId(Context context, Article article) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    /**
     * Also forces shareId to 0, so the query uses the article id. The added goodsId stops onCreate
     * from making the goods strip visible.
     */
    public static void showGoodsArticle(Context context, Article article, int goodsId) {
        article.setShareId(0);
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article", article);
        // 商品详情进入的
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * Set only when the detail request succeeds. The share handlers and mergeImage read it, so
     * they can only run after that point.
     */
    private ArticleDetail articleDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public String getTitleStr() {
        return "图文详情";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Article article = (Article) getIntent().getSerializableExtra("article");
        // With no Article extra the screen stays empty: no title, no request and no share button.
        if (article == null) {
            return;
        }
        tvTitle.setText(article.getArticle_title());
        // -1 means the screen was not opened through showGoodsArticle. Only then is the goods
        // strip made visible; otherwise it keeps the layout's visibility.
        int goodsId = getIntent().getIntExtra("goodsId", -1);
        int articleId = article.getArticle_id();
        int shareId = article.getShareId();
        if (goodsId == -1) {
            llGoods.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        // A non-zero share id wins: shareId 57 with articleId 12 sends id 57, while shareId 0
        // sends 12.
        if (article.getShareId() != 0) {
            params.put("id", shareId);
        } else {
            params.put("id", articleId);
        }
        requestManager.request(requestManager.mJavaRetrofitService.getArticleDetail(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<ArticleDetail>(mContext) {
                    @Override
                    public void onSuccess(ArticleDetail data) {
                        super.onSuccess(data);
                        articleDetail = data;
                        // Without goods in the reply, the strip gets no name, no image and no
                        // click action.
                        final Goods goods = articleDetail.getGoods();
                        if (goods != null) {
                            tvGoodsName.setText(goods.getGoods_name());
                            GlideHelper.setRoundImage(mContext, goods.getGoods_image(), ivGoods);
                            llGoods.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens the normal goods page, and types 2 and 3 open
                                    // the service goods page with id and image. Any other type
                                    // does nothing on click.
                                    switch (goods.getType()) {
                                        case 1:
                                            NormalGoodsDetailActivity.show(mContext, goods);
                                            break;
                                        case 2:
                                        case 3:
                                            ServiceGoodsDetailActivity.show(mContext, goods.getGoods_id(), goods.getGoods_image());
                                            break;
                                    }
                                }
                            });
                        }
                        BaseFragmentImpl fragment = null;
                        int type = articleDetail.getType();
                        // Type 1 builds the image article from the detail, and type 2 loads the
                        // share URL in a web fragment. Any other type adds no fragment, leaving
                        // the container empty.
                        switch (type) {
                            case 1:
                                fragment = ImageArticleFragment.getInstance(articleDetail);
                                break;
                            case 2:
                                fragment = HtmlArticleFragment.getInstance(articleDetail.getShare_url());
                                break;
                        }
                        if (fragment != null) {
                            // The fragment is committed at once, and without an exception even if
                            // the activity's state was already saved when the reply arrived.
                            getSupportFragmentManager().beginTransaction().add(flContainer.getId(), fragment).commitNowAllowingStateLoss();
                        }
                        // The share button exists only once the detail has loaded, and it is
                        // handed to the base class through setOptions.
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundResource(R.mipmap.icon_share_black);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View pop = inflater.inflate(R.layout.pop_win_message_share_article, null);
                                final PopupWindow popupWindow = PopupWindowHelper.getInstance(mContext).show(pop);
                                pop.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int type = articleDetail.getType();
                                        switch (type) {
                                            case 1:
                                                // Clearing first restarts the merge chain from the
                                                // first picture, because mergeImage uses the list's
                                                // size as the index of the next picture. tv_wechat
                                                // passes 0 and tv_pyq passes 1 as the type that
                                                // reaches WXManager.
                                                compressionImages.clear();
                                                mergeImage(0);
                                                break;
                                            case 2:
                                                shareUrl(0);
                                                break;
                                        }
                                        popupWindow.dismiss();
                                    }
                                });
                                pop.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int type = articleDetail.getType();
                                        switch (type) {
                                            case 1:
                                                compressionImages.clear();
                                                mergeImage(1);
                                                break;
                                            case 2:
                                                shareUrl(1);
                                                break;
                                        }
                                        popupWindow.dismiss();
                                    }
                                });
                                pop.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The message combines articleId from the intent (not the
                                        // share id), the author from the detail, and the title and
                                        // cover from the intent's Article.
                                        ArticleMessage articleMessage = new ArticleMessage();
                                        UserInfo userInfo = articleDetail.getAuthor();
                                        articleMessage.setAuthorImage(userInfo.getUserimg());
                                        articleMessage.setAuthorName(userInfo.getUsername());
                                        articleMessage.setId(articleId);
                                        articleMessage.setType(articleDetail.getType());
                                        articleMessage.setTitle(article.getArticle_title());
                                        articleMessage.setCoverImage(article.getArticle_image());
                                        Share2ContactsActivity.show(mContext, articleMessage);
                                        popupWindow.dismiss();
                                    }
                                });
                            }
                        });
                        setOptions(textView);
                    }
                });
    }

    /**
     * Cache folder for downloaded, compressed and merged images, created on the first share under
     * the external cache directory. mkdir creates only this last level.
     */
    private File parent;

    /**
     * Called again after each picture is ready, until compressionImages holds one file per entry
     * of getText_images. Each call does one of three things: shares a cached result, finishes the
     * merge, or prepares the picture at index compressionImages.size() and recurses. The recursion
     * happens directly or through Glide and Luban callbacks. With three pictures the list grows
     * 0→1→2→3; then the footer is added and the stitched PNG is written and shared.
     */
    private void mergeImage(final int type) {
        if (parent == null) {
            parent = new File(mContext.getExternalCacheDir(), "/image");
            if (!parent.exists()) {
                parent.mkdir();
            }
        }
        // The merged image is cached per article id, so a later share of the same article skips
        // downloading and merging entirely.
        final File shareFile = new File(parent, "article_" + articleDetail.getId() + ".png");
        if (shareFile.exists()) {
            WXManager.shareImage(mContext, shareFile, type);
            return;
        }
        final ArrayList<String> images = articleDetail.getText_images();
        // An article with no pictures passes this test at once (0 == 0) and produces an image
        // holding only the QR footer.
        if (compressionImages.size() == images.size()) {
            final String download_url = articleDetail.getDownload_url();
            // The footer is cached under the download URL's hashCode, so articles with the same
            // download URL reuse one footer file.
            File file = new File(parent, download_url.hashCode() + ".png");
            if (!file.exists()) {
                View view = inflater.inflate(R.layout.item_image_article_footer, null);
                // The QR side is a fifth of the screen width, e.g. 216 px on a 1080 px screen. The
                // footer layout is rendered off-screen to a bitmap and saved.
                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(download_url, ScreenUtils.getScreenWidth() / 5);
                ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
                ivQrCode.setImageBitmap(bitmap);
                ImageUtils.save(ImageUtils.view2Bitmap(view), file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
            }
            // Appending the footer makes it the last strip. After this the list is one entry
            // longer than the picture list.
            compressionImages.add(file.getAbsolutePath());
            int defaultWidth = ScreenUtils.getScreenWidth();
            int target = defaultWidth;
            int count = 0;
            // Only bounds are decoded here, to size the canvas. Each file is scaled to screen
            // width, so a 540×800 picture adds 800×1080/540 = 1600 px on a 1080 px screen. Integer
            // division truncates each term.
            for (String imgPath : compressionImages) {
                final BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options2);
                count += options2.outHeight * target / options2.outWidth;
            }
            // ARGB_8888 takes 4 bytes per pixel, so a 1080×5000 result alone holds about 21.6 MB.
            final Bitmap newBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), count, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(newBitmap);
            int last = 0;
            // Each file is decoded in full, scaled by a matrix to screen width and drawn below the
            // previous one. Both the decoded and the scaled bitmap are recycled right after
            // drawing, so they don't pile up while the tall canvas is held.
            for (String imgPath : compressionImages) {
                Bitmap temp = BitmapFactory.decodeFile(imgPath);
                final int temp_width = temp.getWidth();
                final int temp_height = temp.getHeight();
                float drawHeight = (float) target * temp_height / temp_width;
                final Matrix matrix = new Matrix();
                matrix.postScale(target / (float) temp_width, drawHeight / temp_height);
                Bitmap bitmap3 = Bitmap.createBitmap(temp, 0, 0, temp_width, temp_height, matrix, true);
                float x = 0, y = last;
                canvas.drawBitmap(bitmap3, x, y, null);
                temp.recycle();
                bitmap3.recycle();
                // drawHeight is a float; the compound assignment casts the running offset back to
                // int.
                last += drawHeight;
            }
            ImageUtils.save(newBitmap, shareFile, Bitmap.CompressFormat.PNG);
            WXManager.shareImage(mContext, shareFile, type);
        } else {
            // The next picture is the one whose index equals the count already done. Its local
            // file name is the last path segment of its URL.
            String src = images.get(compressionImages.size());
            String[] strings = src.split("/");
            String lastestPart = strings[strings.length - 1];
            final File compressionImage = new File(parent, lastestPart);
            // Each picture is checked at two cache levels: a compressed file is taken as is, and a
            // downloaded original is only compressed. Otherwise Glide downloads the picture first.
            if (compressionImage.exists()) {
                compressionImages.add(compressionImage.getAbsolutePath());
                mergeImage(type);
            } else {
                // The "original-" prefix keeps the download apart from the compressed file, which
                // Luban writes under the bare name in the same folder.
                final File originalImage = new File(parent, "original-" + lastestPart);
                if (originalImage.exists()) {
                    compress(originalImage, compressionImage, type);
                } else {
                    // Only onResourceReady continues the chain, so a failed download stops sharing
                    // without any message.
                    Glide.with(mContext).load(src).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                            // The bitmap is Glide's own (drawable2Bitmap hands back a
                            // BitmapDrawable's bitmap), so Glide recycles it, not this code.
                            ImageUtils.save(bitmap, originalImage, Bitmap.CompressFormat.PNG);
                            compress(originalImage, compressionImage, type);
                        }
                    });
                }
            }
        }
    }


    /**
     * Absolute paths of the files prepared so far, in picture order. Its size is the index
     * mergeImage works on next, so it must be cleared before each new share.
     */
    private ArrayList<String> compressionImages = new ArrayList<>();

    /**
     * Compresses with Luban into the same folder under compressionImage's name, then continues the
     * merge. Files under 100 KB are not compressed, and alpha is kept. On error the chain stops,
     * the user is told and nothing is shared.
     */
    private void compress(final File originalImage, final File compressionImage, final int type) {
        Luban.with(mContext).load(originalImage)
                .setTargetDir(compressionImage.getParent())
                .ignoreBy(100)
                .setFocusAlpha(true)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        return compressionImage.getName();
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Appended before recursing, which advances the index that mergeImage
                        // reads.
                        compressionImages.add(file.getAbsolutePath());
                        mergeImage(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, then 90 and down to 0 in steps of 10, until
     * the bytes are at most 30 KB by integer division. For example, 31,743 bytes counts as 30 and
     * stops the loop. The last result is decoded and returned; if even quality 0 is larger, the
     * quality-0 result is returned.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 30 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Loads the article's cover through Glide and, once it is ready, passes the title, the image
     * and the share URL to WXManager with the given type. If the image never loads, nothing is
     * shared.
     */
    public void shareUrl(final int type) {
        Glide.with(mContext).load(articleDetail.getArticle_image()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                WXManager.shareUrl(mContext, articleDetail.getArticle_title(), resource, articleDetail.getShare_url(), type);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

    }
}
