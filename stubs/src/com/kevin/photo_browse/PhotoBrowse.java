// Stand-in for the PhotoBrowse library (com.kevin.photo_browse), not served by any registry:
// shows the images full screen in a Dialog with a ViewPager, loaded with Glide.
package com.kevin.photo_browse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowse {

    private final Activity activity;
    private ShowType showType = ShowType.SINGLE_URL;
    private final List<String> urls = new ArrayList<>();
    private int position;

    private PhotoBrowse(Activity activity) {
        this.activity = activity;
    }

    public static PhotoBrowse with(Activity activity) {
        return new PhotoBrowse(activity);
    }

    public PhotoBrowse showType(ShowType showType) {
        this.showType = showType;
        return this;
    }

    public PhotoBrowse url(String url) {
        urls.clear();
        urls.add(url);
        return this;
    }

    public PhotoBrowse url(ArrayList<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public PhotoBrowse position(int position) {
        this.position = position;
        return this;
    }

    public void show() {
        final List<String> shown = showType == ShowType.SINGLE_URL && urls.size() > 1 ? urls.subList(0, 1) : urls;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // a tap closes the viewer
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(activity).load(shown.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (position >= 0 && position < shown.size()) {
            viewPager.setCurrentItem(position, false);
        }
        dialog.setContentView(viewPager);
        dialog.show();
    }
}
