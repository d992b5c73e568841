/*
 * Builds a chat avatar inside a given RelativeLayout. It shows either one full-size circular image
 * or a collage of two to four smaller ones. init clears the layout and adds a fresh inner
 * RelativeLayout holding ImageViews whose ids are their indexes 0 to size-1. The setHeader
 * overloads then find those views by id and load images into them through GlideHelper or Glide.
 * Every call replaces whatever the layout held before.
 */
package com.callevan.medicalHousekeeper.moudle.message;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageHeaderHelper {
    /**
     * A single drawable resource fills the one full-size slot, which has id 0.
     */
    public static void setHeader(final Context context, RelativeLayout layout, int headers) {
        init(context, layout, 1);
        GlideHelper.setCircleImage(context, headers, (ImageView) layout.findViewById(0));
    }


    /**
     * The varargs form copies the strings into an ArrayList and hands it to the list overload.
     */
    public static void setHeader(final Context context, RelativeLayout layout, String... headers) {
        setHeader(context, layout, new ArrayList(Arrays.asList(headers)));
    }

    public static void setHeader(final Context context, RelativeLayout layout, ArrayList<String> headers) {
        // Null or empty input shows the default avatar resource in a single slot.
        if(headers==null||headers.size()==0){
            init(context, layout, 1);
            Glide.with(context).load(R.mipmap.icon_default_header_man).into((ImageView) layout.findViewById(0));
        }else{
            int size = headers.size();
            // Only the first four headers are shown. For example, six URLs give a four-image
            // collage of items 0 to 3.
            if(size>4){
                size = 4;
            }
            init(context, layout, size);
            for(int i = 0;i<size;i++){
                // Each image passes 0 when it stands alone and 1 inside a collage, with the
                // default avatar resource as the last argument.
                GlideHelper.setCircleImage( context, headers.get(i), (ImageView) layout.findViewById(i), size==1 ? 0 : 1, -1, R.mipmap.icon_default_header_man);
            }
        }
    }

    /**
     * Sizes come from the screen width, with integer division at each step. The box is a fifth of
     * the screen and each small image three fifths of that. On a 1080-pixel screen, width is 216
     * and smallImageWidth is 216/5*3 = 129.
     */
    private static void init(final Context context, RelativeLayout layout, int size){
        int width = ScreenUtils.getScreenWidth()/5;
        int smallImageWidth = width/5*3;//小图片宽度
        int margin = SizeUtils.dp2px(5);
        // Removing the old views first is what lets repeated calls replace the avatar instead of
        // stacking new ones.
        layout.removeAllViews();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        layout.addView(relativeLayout);
        relativeLayout.setPadding(margin, margin, margin, margin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.setMargins(margin, margin, margin, margin);
        relativeLayout.setLayoutParams(layoutParams);
        // Children start at the top-start corner by default. Index 0 is pushed to the bottom, so
        // it sits bottom-start. With two images, index 1 goes top-end. With three, index 1 goes
        // bottom-end and index 2 top-centre. With four, index 1 goes bottom-end, index 2 top-end,
        // and index 3 gets no rule, so it stays top-start.
        for (int i = 0; i < size; i++) {
            RelativeLayout.LayoutParams params;
            if(size==1) {
                params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }else{
                params = new RelativeLayout.LayoutParams(smallImageWidth, smallImageWidth);
                if(i==0){
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }else {
                    switch (size){
                        case 2:
                            params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            break;
                        case 3:
                            switch (i){
                                case 1:
                                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    break;
                                case 2:
                                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    break;
                            }
                            break;
                        case 4:
                            switch (i){
                                case 1:
                                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    break;
                                case 2:
                                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                                    break;
                            }
                    }
                }
            }
            ImageView imageView = new ImageView(context);
            // Ids equal to the index are what setHeader's findViewById(i) calls rely on. They only
            // need to be unique inside this layout.
            imageView.setId(i);
            relativeLayout.addView(imageView, params);
        }
    }
}
