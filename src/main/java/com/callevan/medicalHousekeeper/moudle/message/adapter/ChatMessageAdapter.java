/*
 * Shows a chat conversation as a list, turning each ChatMessage into either a centred tip line or
 * a left or right message bubble, depending on its MessageType. onBindViewHolder first decides
 * whether to show a time header, then either builds the tip text or passes a per-type layout and a
 * BiConsumer filler to setChatMessageItem. setChatMessageItem places the bubble, its send-failure
 * icon and the alignment spacing, then runs the filler on the inflated view. Typed payloads come
 * through getMessageData, which caches MessageManager's lookup on the message object itself. Taps
 * open detail activities, or go to the Callback for resend, invite and rename actions.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.activity.NormalGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.ServiceGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.TweetActivity;
import com.callevan.medicalHousekeeper.activity.WebViewActivity;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.moudle.health.activity.BloodPressureWeeklyActivity;
import com.callevan.medicalHousekeeper.moudle.message.AudioManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.activity.GroupChatActivityDetailActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.GroupChatVoteDetailActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.JoinGroupChatActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.UserHomePageActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.AlarmMessage;
import com.callevan.message.bean.chat.message_data.ArticleMessage;
import com.callevan.message.bean.chat.message_data.GoodsMessage;
import com.callevan.message.bean.chat.message_data.GroupChatActivityMessage;
import com.callevan.message.bean.chat.message_data.GroupChatVoteMessage;
import com.callevan.message.bean.chat.message_data.HealthWeeklyMessage;
import com.callevan.message.bean.chat.message_data.InvitationMessage;
import com.callevan.message.bean.chat.message_data.MallGoodsMessage;
import com.callevan.message.bean.chat.message_data.MessageData;
import com.callevan.message.bean.chat.message_data.NormalUrlMessage;
import com.callevan.message.bean.chat.message_data.TipsMessage;
import com.callevan.message.bean.chat.message_data.TipsMessageList;
import com.callevan.message.bean.chat.message_data.UserHomePageMessage;
import com.callevan.message.enums.ChatMessageStatus;
import com.callevan.message.enums.MessageType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The logged-in user's id and role id are read once, in the constructor. A message counts as sent
 * only when both match, so a change of login user needs a new adapter instance.
 */
public class ChatMessageAdapter extends BaseNormalListAdapter<ChatMessage,ChatMessageAdapter.ViewHolder>{

    /**
     * Receives resend, invite-member and rename-group actions. It is called without a null check,
     * so it must be non-null wherever those views can be tapped.
     */
    private Callback callback;
    /**
     * A time-of-day formatter shared by the today and yesterday labels in setTime. The full-date
     * format is created fresh on each use.
     */
    private SimpleDateFormat sdf;
    /**
     * grayLight is a resolved colour int, not a resource id, so it can go straight into
     * setTextColor and SpanUtils.setForegroundColor.
     */
    private int loginUserId, loginUserRoleId, grayLight;

    /**
     * mContext and inflater come from the base adapter, so they are only usable after
     * super(context). grayLight depends on that order.
     */
    public ChatMessageAdapter(Context context, Callback callback) {
        super(context);
        this.sdf = new SimpleDateFormat("HH:mm");
        this.callback = callback;
        this.loginUserId = UserInfoManager.getInstance().getLoginUserId();
        this.loginUserRoleId = UserInfoManager.getInstance().getLoginUserRoleId();
        this.grayLight = ContextCompat.getColor(mContext, R.color.gray_light);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same shell layout, which holds both a tips root and a content root.
        // Binding switches between the two, because a recycled holder may last have shown the
        // other kind.
        return new ViewHolder(inflater.inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessage message = getData(position);
        long time = message.getTime();
        // The first row always gets a time header. Every other row compares its timestamp with the
        // row above to decide whether a header is needed.
        if (position == 0){
            setTime(holder, time);
        }else {
            setTime(holder, time, getData(position - 1).getTime());
        }
        // Tip-type messages (isTipsChatMessage) are drawn as a centred line with no avatar or
        // bubble. All other types go through the bubble branch below.
        MessageType messageType = MessageType.getMessageType(message.getMsg_type());
        if (messageType.isTipsChatMessage()){
            holder.llTipsRoot.setVisibility(View.VISIBLE);
            holder.llContentRoot.setVisibility(View.GONE);
            // A recycled holder may still hold the views from an earlier tip, so they are cleared
            // before a new TextView is added on every bind.
            holder.llTipsRoot.removeAllViews();
            TextView tvTips = new TextView(mContext);
            tvTips.setGravity(Gravity.CENTER);
            tvTips.setTextAppearance(R.style.NormalTextView_Small);
            tvTips.setTextColor(grayLight);
            holder.llTipsRoot.addView(tvTips);
            switch (messageType){
                case GROUP_CHAT_CREATED:
                    // With attachToRoot set to true, inflate returns the root passed in, so view
                    // is llTipsRoot itself. The lookups that follow search the whole tips root,
                    // which now holds tvTips and then the group-created card.
                    View view = inflater.inflate(R.layout.item_message_create_group_chat, holder.llTipsRoot, true);
                    view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the holder's current position, which stays correct after
                            // earlier items were removed without rebinding this one.
                            int currentPosition = holder.getAdapterPosition();
                            // getAdapterPosition returns -1 (NO_POSITION) while the row is
                            // detached or pending removal. Acting then would remove the wrong
                            // index or throw.
                            if (currentPosition < 0){
                                return;
                            }
                            // The stored message is deleted first, then the row is removed from
                            // the in-memory list and the change is reported with
                            // notifyItemRemoved. Without that notify, the adapter's count would no
                            // longer match the list.
                            MessageManager.delete(message);
                            getDatas().remove(currentPosition);
                            notifyItemRemoved(currentPosition);
                        }
                    });
                    view.findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.addMember();
                        }
                    });
                    // Builds a three-part line in tvTips. Only the middle segment carries a click
                    // span, drawn in blue, and it calls editGroupChatName on the callback.
                    SpanUtils.with(tvTips)
                            .append("点击")
                            .append("去设置")
                            .setClickSpan(Color.parseColor("#48A6F8"), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callback.editGroupChatName();
                                }
                            })
                            .append("，可以更换群名称哦")
                            .create();
                    break;
                default:
                    // Other tip types may carry a TipsMessageList payload. Each keyword found in
                    // the content becomes a tappable span, and the text around it stays plain.
                    MessageData messageData = getMessageData(message);
                    String content = message.getContent();
                    if (messageData instanceof TipsMessageList){
                        ArrayList<TipsMessage> messageList = ((TipsMessageList) messageData).getTipsMessages();
                        // With no payload, a payload of another type, or an empty keyword list,
                        // the content is shown as plain text.
                        if (messageList.size() > 0){
                            SpanUtils spanUtils = SpanUtils.with(tvTips);
                            for (TipsMessage tipsMessage : messageList) {
                                String keyword = tipsMessage.getKeyword();
                                // Keywords are handled in list order, and each search only looks
                                // at the text left over after the previous keyword. A keyword that
                                // appears only earlier in the content fails this check and is left
                                // out of the output entirely.
                                if (content.contains(keyword)){
                                    // Pattern.quote stops regex metacharacters in the keyword from
                                    // being read as a pattern. With a limit of 2, split keeps
                                    // trailing empty strings and splits at the first occurrence only.
                                    String[] contents = content.split(Pattern.quote(keyword), 2);
                                    // For example, content "A joined B" with keywords A then B:
                                    // splitting on A gives "" and " joined B", so "" is appended,
                                    // then A as a link, and the content becomes " joined B".
                                    // Splitting on B gives " joined " and "", so " joined " is
                                    // appended, then B as a link, and "" is left for the final
                                    // append.
                                    if (contents.length > 1){
                                        spanUtils.append(contents[0]);
                                        spanUtils.append(keyword).setClickSpan(Color.parseColor("#48A6F8"), false, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Type 1 opens the user's home page using both id
                                                // and role id. Type 2 opens a vote detail and type 3
                                                // an activity detail. Any other type value makes the
                                                // span do nothing.
                                                switch (tipsMessage.getType()){
                                                    case 1:
                                                        UserHomePageActivity.show(mContext, tipsMessage.getId(), tipsMessage.getRoldId());
                                                        break;
                                                    case 2:
                                                        GroupChatVoteDetailActivity.show(mContext, tipsMessage.getId());
                                                        break;
                                                    case 3:
                                                        GroupChatActivityDetailActivity.show(mContext, tipsMessage.getId());
                                                        break;
                                                }
                                            }
                                        });
                                        // All text after the first occurrence is kept for the
                                        // next keyword.
                                        content = contents[1];
                                    }else {
                                        if (content.length() - content.indexOf(keyword) == keyword.length()){
                                            spanUtils.append(contents[0]);
                                        }else {
                                            content = contents[0];
                                        }
                                        spanUtils.append(keyword).setClickSpan(Color.parseColor("#48A6F8"), false, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (tipsMessage.getType()){
                                                    case 1:
                                                        UserHomePageActivity.show(mContext, tipsMessage.getId(), tipsMessage.getRoldId());
                                                        break;
                                                    case 2:
                                                        GroupChatVoteDetailActivity.show(mContext, tipsMessage.getId());
                                                        break;
                                                    case 3:
                                                        GroupChatActivityDetailActivity.show(mContext, tipsMessage.getId());
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            // Text left in content after the last keyword is appended as plain
                            // text.
                            spanUtils.append(content);
                            // create() applies the text built across the loop to tvTips, including
                            // the trailing remainder appended just before it.
                            spanUtils.create();
                        }else {
                            tvTips.setText(content);
                        }
                    }else {
                        tvTips.setText(content);
                    }
                    break;
            }
        }else {
            // Both the id and the role id must match the logged-in user. The same numeric id under
            // a different role is shown as a received message.
            boolean isSend = message.getSenderId() == loginUserId && message.getSenderRoleId() == loginUserRoleId;
            // The avatar is loaded only into the side that is about to be shown. The hidden side's
            // ImageView keeps whatever it showed before, but stays GONE.
            GlideHelper.setCircleImage(mContext, message.getUser_img(), isSend ? holder.ivSender : holder.ivReceiver, R.mipmap.icon_default_header_man);
            holder.ivReceiver.setVisibility(isSend ? View.GONE : View.VISIBLE);
            // Listeners are set again on every bind, so a recycled holder never keeps the previous
            // message's target. The receiver avatar opens the sender's page, and the sender avatar
            // opens the logged-in user's own page.
            holder.ivReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomePageActivity.show(mContext, message.getSenderId(), message.getSenderRoleId());
                }
            });
            holder.ivSender.setVisibility(isSend ? View.VISIBLE : View.GONE);
            holder.ivSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserHomePageActivity.show(mContext, loginUserId, loginUserRoleId);
                }
            });
            // The name line is shown only on received messages. Sent messages are recognised by
            // side alone.
            holder.tvName.setText(message.getUsername());
            holder.tvName.setVisibility(isSend ? View.GONE : View.VISIBLE);
            // The two Space views are toggled as mirror images of each other, driven by the same
            // isSend flag as the avatars.
            holder.spaceReceive.setVisibility(isSend ? View.GONE : View.VISIBLE);
            holder.spaceSend.setVisibility(isSend ? View.VISIBLE : View.GONE);
            // Each bubble type gives a layout and a filler. Types not listed fall through to
            // default and get no bubble content, which leaves the content root in whatever state
            // the holder last had.
            switch (messageType){
                case CHAT_TEXT:
                case GROUP_CHAT_NOTICE:
                    // Plain text and group notices share the same send and receive layouts. A
                    // notice adds a bold heading line above its content.
                    setChatMessageItem(holder, message, isSend ? R.layout.item_message_chat_send_text : R.layout.item_message_chat_received_text, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            TextView tvContent = view.findViewById(R.id.tv_content);
                            if (messageType == MessageType.GROUP_CHAT_NOTICE){
                                SpanUtils.with(tvContent)
                                        .append("群公告：")
                                        .setBold()
                                        .appendLine()
                                        .append(message.getContent())
                                        .create();
                            }else {
                                tvContent.setText(message.getContent());
                            }
                        }
                    });
                    break;
                case CHAT_AUDIO:
                    // Sent and received audio use different layouts. The red unplayed dot is only
                    // looked up on the received side.
                    setChatMessageItem(holder, message, isSend ? R.layout.item_message_chat_send_audio : R.layout.item_message_chat_received_audio, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            int duration = message.getDuration();
                            TextView tvDuration = view.findViewById(R.id.tv_duration);
                            // The label is the duration value followed by a double-prime mark. The
                            // value is shown as stored, with no unit conversion.
                            tvDuration.setText(duration + "″");
                            // longer recordings get a wider bubble
                            int left = 12;
                            if (duration > 5){
                                left += (duration - 5) * 5;
                            }
                            // The padding sits on the side away from the avatar: left for sent
                            // bubbles, right for received ones. This widens the bubble toward the
                            // screen centre.
                            tvDuration.setPadding(isSend ? SizeUtils.dp2px(left) : 0, 0, isSend ? 0 : SizeUtils.dp2px(left), 0);
                            if (!isSend){
                                view.findViewById(R.id.view_red_point).setVisibility(message.isPlayed() ? View.GONE : View.VISIBLE);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The local audio path is resolved on first tap, not at bind
                                    // time. It is then stored on the message and persisted, so
                                    // later taps reuse it.
                                    String audioPath = message.getAudioCachePath();
                                    if (TextUtils.isEmpty(audioPath)){
                                        audioPath = MessageManager.getAudioCachePath(message);
                                        message.setAudioCachePath(audioPath);
                                        MessageManager.updateMessage(message, "image_cache_path");
                                    }
                                    // The first tap marks the message played, persists the flag
                                    // and hides the dot. The null check is needed because
                                    // sent-audio layouts may not contain view_red_point.
                                    if (!message.isPlayed()){
                                        message.setPlayed(true);
                                        MessageManager.updateMessage(message, "played");
                                        View redPoint = view.findViewById(R.id.view_red_point);
                                        if (redPoint != null){
                                            redPoint.setVisibility(View.GONE);
                                        }
                                    }
                                    // Tapping the message whose path is currently playing stops
                                    // playback. Any other tap starts this file, and the play icon
                                    // animates until AudioManager reports onStop.
                                    if (audioPath.equals(AudioManager.getInstance().getPlayingPath())){
                                        AudioManager.getInstance().stop();
                                    }else {
                                        // v is the tapped bubble. Its iv_play_audio background
                                        // must be an AnimationDrawable, or this cast throws.
                                        // startAudioAnim also tolerates a null background.
                                        AnimationDrawable audioAni = (AnimationDrawable) v.findViewById(R.id.iv_play_audio).getBackground();
                                        startAudioAnim(audioAni);
                                        // onStop resets the play icon to its first frame.
                                        // onPrepared is deliberately left empty, so nothing
                                        // changes in the UI while the audio is loading.
                                        AudioManager.getInstance().play(audioPath, new AudioManager.Listener() {
                                            @Override
                                            public void onStop() {
                                                stopAudioAmin(audioAni);
                                            }

                                            @Override
                                            public void onPrepared() {
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    break;
                case CHAT_IMAGE:
                    // Images use one layout for both sides. The side only affects where
                    // setChatMessageItem places the bubble and its failure icon.
                    setChatMessageItem(holder, message, R.layout.item_message_chat_image, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            // The cached image path is derived from the message content once,
                            // stored on the message and persisted. Later binds load straight from
                            // that file.
                            String cachePath = message.getImageCachePath();
                            if (TextUtils.isEmpty(cachePath)){
                                cachePath = MessageManager.getImageCachePath(message.getContent());
                                message.setImageCachePath(cachePath);
                                MessageManager.updateMessage(message, "image_cache_path");
                            }

                            ImageView iv = view.findViewById(R.id.iv);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The viewer opens the original image URL, not the local
                                    // cached file. mContext must be an Activity, or the cast
                                    // throws when tapped.
                                    PhotoBrowse.with((Activity) mContext).showType(ShowType.SINGLE_URL).url(message.getOriginalImageUrl()).show();
                                }
                            });

                            // A CustomTarget receives the decoded drawable so the ImageView can be
                            // sized from the image's own dimensions before the drawable is set.
                            Glide.with(mContext)
                                    .load(new File(cachePath))
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // getMinimumWidth and getMinimumHeight return the
                                            // drawable's intrinsic size, or 0 when it has none.
                                            int width = resource.getMinimumWidth();
                                            int height = resource.getMinimumHeight();

                                            // display width is kept between a quarter and a third of the screen
                                            int maxWidth = ScreenUtils.getScreenWidth() / 4;
                                            int maxWidth2 = ScreenUtils.getScreenWidth() / 3;
                                            // On a 1080px screen the bounds are 270 and 360. A
                                            // 200px image shows at 270, a 300px image at 300, and
                                            // an 800px image at 360. The box never shrinks below a
                                            // quarter of the screen.
                                            if (width >= maxWidth){
                                                if (width > maxWidth2){
                                                    maxWidth = maxWidth2;
                                                }else {
                                                    maxWidth = width;
                                                }
                                            }
                                            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                                            // The fallback covers an ImageView whose layout gave
                                            // it no params. Width and height are both overwritten
                                            // just below.
                                            if (layoutParams == null){
                                                layoutParams = new ViewGroup.LayoutParams(0, 0);
                                            }
                                            layoutParams.width = maxWidth;
                                            // Images taller than 1.5 times their width are cropped
                                            // to a 2:3 box. Others keep their ratio. For example,
                                            // with a 360 box, an 800x600 image gives 360*600/800 =
                                            // 270, and an 800x2000 image gives 360/2*3 = 540.
                                            // Integer division rounds odd widths down first.
                                            if (height > width/2 * 3){
                                                layoutParams.height = layoutParams.width/2 * 3;
                                            }else {
                                                layoutParams.height = layoutParams.width * height/width;
                                            }
                                            iv.setLayoutParams(layoutParams);
                                            iv.setImageDrawable(resource);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        }
                    });
                    break;
                case MALL_GOODS:
                case SERVICE_GOODS:
                    // Mall and service goods share one card. For MALL_GOODS the payload must also
                    // be a MallGoodsMessage, or the cast on tap throws.
                    setChatMessageItem(holder, message, R.layout.item_message_chat_goods, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            ImageView iv = view.findViewById(R.id.iv);
                            TextView tvName = view.findViewById(R.id.tv_goods_name);
                            TextView tvPrice = view.findViewById(R.id.tv_price);
                            // The payload is read once at bind time and captured by the click
                            // listener. A null payload leaves the card's text and image as
                            // inflated, and makes taps do nothing.
                            GoodsMessage goodsMessage = (GoodsMessage) getMessageData(message);
                            if (goodsMessage != null){
                                tvName.setText(goodsMessage.getName());
                                tvPrice.setText("¥" + goodsMessage.getPrice());
                                GlideHelper.setRoundImage(mContext, goodsMessage.getImg(), iv);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (goodsMessage != null){
                                        switch (messageType){
                                            case MALL_GOODS:
                                                MallGoodsMessage mallGoodsMessage = (MallGoodsMessage) goodsMessage;
                                                // Mall goods open the normal detail page with goods
                                                // id and shop id. Service goods open the service
                                                // page with goods id and image.
                                                NormalGoodsDetailActivity.show(mContext, new Goods(mallGoodsMessage.getGoodsId(), mallGoodsMessage.getShop_id()));
                                                break;
                                            case SERVICE_GOODS:
                                                ServiceGoodsDetailActivity.show(mContext, goodsMessage.getGoodsId(), goodsMessage.getImg());
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });
                    break;
                case GROUP_CHAT_INVITATION:
                    // The invitation card shows the title, a blank line, then the content in 12dp
                    // grey text. The tap that opens the join screen is only attached when the
                    // payload exists.
                    setChatMessageItem(holder, message, R.layout.item_message_group_chat_invition, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            InvitationMessage invitationMessage = (InvitationMessage) getMessageData(message);
                            if (invitationMessage != null){
                                ImageView iv = view.findViewById(R.id.iv);
                                GlideHelper.setCircleImage(mContext, invitationMessage.getImg(), iv, R.mipmap.icon_default_header_man);
                                SpanUtils.with((TextView) view.findViewById(R.id.tv_content))
                                        .append(invitationMessage.getTitle())
                                        .appendLine()
                                        .appendLine()
                                        .append(invitationMessage.getContent())
                                        .setFontSize(12, true)
                                        .setForegroundColor(grayLight)
                                        .create();
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JoinGroupChatActivity.show(mContext, invitationMessage.getId());
                                    }
                                });
                            }
                        }
                    });
                    break;
                case USER_HOMEPAGE:
                    setChatMessageItem(holder, message, R.layout.item_message_chat_user_home_page, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage chatMessage) {
                            // The lambda's parameter is chatMessage, but the body reads the
                            // captured message. setChatMessageItem passes that same object, so
                            // both refer to one message.
                            UserHomePageMessage userHomepageMessage = (UserHomePageMessage) getMessageData(message);
                            if (userHomepageMessage != null){
                                ContactUser shareUser = userHomepageMessage.getContactUser();
                                // When the payload lacks a contact user, the profile is requested
                                // with id and role_id as a JSON body. The result is stored on the
                                // payload, so later binds fill the card without another request.
                                if (shareUser == null){
                                    RequestManager requestManager = RequestManager.getInstance();
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("id", userHomepageMessage.getUser_id());
                                    params.put("role_id", userHomepageMessage.getRoleId());
                                    requestManager.request(requestManager.mMessageRetrofitService.getUserHomepage(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ContactUser>() {
                                        @Override
                                        public void onSuccess(ContactUser contactUser) {
                                            super.onSuccess(contactUser);
                                            // The fetched user is written back through
                                            // getMessageData(UserHomePageMessage.class), and the
                                            // card is filled using the view captured at bind time.
                                            message.getMessageData(UserHomePageMessage.class).setContactUser(contactUser);
                                            setShareUserMessage(view, contactUser);
                                        }
                                    });
                                }else {
                                    setShareUserMessage(view, shareUser);
                                }
                            }
                        }
                    });
                    break;
                case GROUP_CHAT_VOTE:
                    setChatMessageItem(holder, message, R.layout.item_message_chat_vote, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            // Only the tv_vote button is tappable, and it opens the vote detail by
                            // vote_id. Without a payload the card stays as inflated and has no
                            // listener.
                            GroupChatVoteMessage groupChatVoteMessage = (GroupChatVoteMessage) getMessageData(message);
                            if (groupChatVoteMessage != null){
                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                TextView tvSubject = view.findViewById(R.id.tv_subject);
                                tvTitle.setText(groupChatVoteMessage.getTitle());
                                tvSubject.setText(groupChatVoteMessage.getSubject());
                                view.findViewById(R.id.tv_vote).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GroupChatVoteDetailActivity.show(mContext, groupChatVoteMessage.getVote_id());
                                    }
                                });
                            }
                        }
                    });
                    break;
                case GROUP_CHAT_ACTIVITY:
                    setChatMessageItem(holder, message, R.layout.item_message_chat_activity, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            // Same shape as the vote card, except the button is tv_join and it
                            // opens the activity detail by activity_id.
                            GroupChatActivityMessage groupChatActivityMessage = (GroupChatActivityMessage) getMessageData(message);
                            if (groupChatActivityMessage != null){
                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                TextView tvSubject = view.findViewById(R.id.tv_subject);
                                tvTitle.setText(groupChatActivityMessage.getTitle());
                                tvSubject.setText(groupChatActivityMessage.getSubject());
                                view.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GroupChatActivityDetailActivity.show(mContext, groupChatActivityMessage.getActivity_id());
                                    }
                                });
                            }
                        }
                    });
                    break;
                case HEALTH_ALERT:
                    // Health alerts and weekly reports both read a HealthWeeklyMessage and open
                    // the weekly blood-pressure page with user id and payload id. They differ only
                    // in layout.
                    setChatMessageItem(holder, message, R.layout.item_message_chat_health_alert, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            ImageView iv = view.findViewById(R.id.iv_header);
                            TextView tvUserName = view.findViewById(R.id.tv_user_name);
                            TextView tvExpert = view.findViewById(R.id.tv_expert);
                            HealthWeeklyMessage healthAlertMessage = (HealthWeeklyMessage) getMessageData(message);
                            if (healthAlertMessage != null){
                                tvUserName.setText(healthAlertMessage.getUsername());
                                tvExpert.setText("【" + healthAlertMessage.getDoctor_name() + "】专家发送了我的");
                                GlideHelper.setCircleImage(mContext, healthAlertMessage.getUser_img(), iv);
                            }
                            // The check button listener is attached even without a payload, but it
                            // only opens the page when the payload was present at bind time.
                            view.findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (healthAlertMessage != null){
                                        BloodPressureWeeklyActivity.show(mContext, healthAlertMessage.getUser_id(), healthAlertMessage.getId());
                                    }
                                }
                            });
                        }
                    });
                    break;
                case HEALTH_WEEKLY:
                    setChatMessageItem(holder, message, R.layout.item_message_chat_health_weekly, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            ImageView iv = view.findViewById(R.id.iv_header);
                            TextView tvUserName = view.findViewById(R.id.tv_user_name);
                            TextView tvExpert = view.findViewById(R.id.tv_expert);
                            HealthWeeklyMessage healthWeeklyMessage = (HealthWeeklyMessage) getMessageData(message);
                            if (healthWeeklyMessage != null){
                                tvUserName.setText(healthWeeklyMessage.getUsername());
                                tvExpert.setText("【" + healthWeeklyMessage.getDoctor_name() + "】专家发送了我的");
                                GlideHelper.setCircleImage(mContext, healthWeeklyMessage.getUser_img(), iv);
                            }
                            // Same as the health-alert card above. The captured payload decides
                            // whether the tap does anything.
                            view.findViewById(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (healthWeeklyMessage != null){
                                        BloodPressureWeeklyActivity.show(mContext, healthWeeklyMessage.getUser_id(), healthWeeklyMessage.getId());
                                    }
                                }
                            });
                        }
                    });
                    break;
                case ALARM:
                    // The alarm card takes its avatar and name from the chat message itself, not
                    // from the payload.
                    setChatMessageItem(holder, message, R.layout.item_message_chat_alarm, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            ImageView ivHeader = view.findViewById(R.id.iv_header);
                            GlideHelper.setCircleImage(mContext, message.getUser_img(), ivHeader, R.mipmap.icon_default_header_man);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            tvName.setText(message.getUsername());
                            AlarmMessage alarmMessage = (AlarmMessage) getMessageData(message);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("alarm_uuid", alarmMessage.getAlarm_uuid());
                                    RequestManager.getInstance();
                                }
                            });
                        }
                    });
                    break;
                case ARTICLE:
                    setChatMessageItem(holder, message, R.layout.item_message_chat_article, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            // The article card shows title, author name and author avatar. The
                            // cover is centre-cropped, then given 10dp rounded corners on the top
                            // edge only.
                            ArticleMessage articleMessage = (ArticleMessage) getMessageData(message);
                            Log.e("articleMessage", new Gson().toJson(articleMessage));
                            if (articleMessage != null){
                                TextView tvTitle = view.findViewById(R.id.tv_article_title);
                                TextView tvAuthor = view.findViewById(R.id.tv_author);
                                ImageView ivAuthor = view.findViewById(R.id.iv_author);
                                ImageView ivArticleImage = view.findViewById(R.id.iv_acticle_image);
                                tvTitle.setText(articleMessage.getTitle());
                                tvAuthor.setText(articleMessage.getAuthorName());
                                GlideHelper.setHeader(mContext, articleMessage.getAuthorImage(), ivAuthor);
                                Glide.with(mContext)
                                        .load(GlideHelper.getGlideUrl(articleMessage.getCoverImage()))
                                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                                                new RoundedCornersTransformation(SizeUtils.dp2px(10), 0, RoundedCornersTransformation.CornerType.TOP))))
                                        .into(ivArticleImage);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The Article passed to TweetActivity is built from share
                                        // id, title and cover. Id, author name and type are then
                                        // set separately.
                                        Article article = new Article(articleMessage.getShareId(), articleMessage.getTitle(), articleMessage.getCoverImage());
                                        article.setId(articleMessage.getId());
                                        article.setAuthor_name(articleMessage.getAuthorName());
                                        article.setType(articleMessage.getType());
                                        TweetActivity.show(mContext, article);
                                    }
                                });
                            }
                        }
                    });
                    break;
                case NORMAL_URL:
                    // The link card's cover image is sized against the bubble's measured width.
                    // That width is why the load is posted to run after layout.
                    setChatMessageItem(holder, message, R.layout.item_message_chat_normal_url, new BiConsumer<View, ChatMessage>() {
                        @Override
                        public void accept(View view, ChatMessage message) {
                            NormalUrlMessage normalUrlMessage = (NormalUrlMessage) getMessageData(message);
                            if (normalUrlMessage != null){
                                // the item width is only known once it has been laid out
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContext)
                                                .load(GlideHelper.getGlideUrl(normalUrlMessage.getImage()))
                                                .into(new CustomTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        float width = resource.getMinimumWidth();
                                                        float height = resource.getMinimumHeight();
                                                        // The target width is the bubble width minus 12dp on
                                                        // each side. The height is capped at width / 2.4.
                                                        // For example, a 1000px bubble at 3x density gives
                                                        // 928px wide, capped at 386px high.
                                                        float imageWidth = view.getWidth() - SizeUtils.dp2px(12) * 2;
                                                        int imageHeight = (int) (imageWidth / 2.4f);
                                                        int scaledHeight;
                                                        // Scales the image's height to the target width and
                                                        // caps it at the 2.4:1 height. When the width
                                                        // already matches exactly, the image's own height is
                                                        // used.
                                                        if (width != imageWidth){
                                                            scaledHeight = (int) (height * (imageWidth / width));
                                                        }else {
                                                            scaledHeight = (int) height;
                                                        }
                                                        // Continuing the example, a 500x400 image scales to
                                                        // 742, which exceeds 386, so 386 is used. A 1200x300
                                                        // image scales to 232, so 232 is kept.
                                                        if (scaledHeight <= imageHeight){
                                                            imageHeight = scaledHeight;
                                                        }
                                                        // The ImageView is created in code and inserted at
                                                        // the top of ll_root. Because setChatMessageItem
                                                        // inflates a fresh content view on each bind, each
                                                        // card receives only one.
                                                        ImageView iv = new ImageView(mContext);
                                                        iv.setLayoutParams(new LinearLayout.LayoutParams((int) imageWidth, imageHeight));
                                                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                        ((LinearLayout) view.findViewById(R.id.ll_root)).addView(iv, 0);
                                                        // The already-decoded drawable is loaded again at
                                                        // the computed size, centre-cropped, with all
                                                        // corners rounded by a radius of 10 passed without
                                                        // dp conversion.
                                                        Glide.with(mContext)
                                                                .load(resource)
                                                                .override((int) imageWidth, imageHeight)
                                                                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                                                                        new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))))
                                                                .into(iv);
                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                                    }
                                                });
                                    }
                                });
                                ((TextView) view.findViewById(R.id.tv_title)).setText(normalUrlMessage.getTitle());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping anywhere on the card opens the link's URL in the
                                        // web view screen.
                                        WebViewActivity.show(mContext, normalUrlMessage.getUrl());
                                    }
                                });
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the typed payload lazily and stores it on the message, so repeated binds skip
     * MessageManager. A null result is not cached, so the lookup repeats on every call, and every
     * caller null-checks the result.
     */
    private MessageData getMessageData(ChatMessage message){
        if (message.getMessageData() == null){
            message.setMessageData(MessageManager.getMessageData(message.getMessageType(), message.getMsgId()));
        }
        return message.getMessageData();
    }

    /**
     * Fills the shared user card. An empty or null brief shows a fixed placeholder, each count is
     * printed above its label on a second line, and tapping opens that user's page with id and
     * role id.
     */
    private void setShareUserMessage(View view, ContactUser user){
        ImageView iv = view.findViewById(R.id.iv);
        GlideHelper.setCircleImage(mContext, user.getUser_img(), iv, R.mipmap.icon_default_header_man);
        ((TextView)view.findViewById(R.id.tv_name)).setText(user.getUsername());
        TextView tvSign = view.findViewById(R.id.tv_sign);
        if (TextUtils.isEmpty(user.getBrief())){
            tvSign.setText("暂无简介");
        }else {
            tvSign.setText(user.getBrief());
        }
        ((TextView)view.findViewById(R.id.tv_like_count)).setText(user.getLikes_number() + "\n被赞");
        ((TextView)view.findViewById(R.id.tv_fans_count)).setText(user.getFans_number() + "\n粉丝");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.show(mContext, user.getId(), user.getRole_id());
            }
        });
    }

    /**
     * Lays out one bubble row and then hands the inflated content view to the filler. Sent rows
     * align to the end with the failure icon before the bubble. Received rows align to the start
     * with the icon after it.
     */
    private void setChatMessageItem(ViewHolder holder, ChatMessage message, int itemLayoutRes, BiConsumer<View, ChatMessage> biConsumer){
        // Recomputed with the same rule as onBindViewHolder, since only the holder and message are
        // passed in.
        boolean isSend = message.getSenderId() == loginUserId && message.getSenderRoleId() == loginUserRoleId;
        holder.llTipsRoot.setVisibility(View.GONE);
        holder.llContentRoot.setVisibility(View.VISIBLE);
        int senderUniqueId = message.getMsg_type() * message.getSenderId();
        View contentView;
        ImageView ivSendFailure;
        Log.e("setItem", "isSend = " + isSend + " " + message.getMessageType().getName() + " " + senderUniqueId);
        // A recycled row may hold the previous message's bubble, icon and spacer, so the container
        // is emptied before the new content is built.
        holder.llContent.removeAllViews();
        // Inflated with its parent but not attached, so the layout root's params apply. It is then
        // added by hand in the order each case needs.
        contentView = inflater.inflate(itemLayoutRes, holder.llContent, false);
        ivSendFailure = contentView.findViewById(R.id.iv_send_failure);
        // When the layout has its own failure icon, a weight-1 Space fills the free width. At
        // index 0 it pushes a sent bubble to the end, and at index 1 it leaves a received bubble
        // at the start.
        if (ivSendFailure != null){
            holder.llContent.addView(contentView);
            Space space = new Space(mContext);
            LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(0, 0);
            spaceParam.weight = 1;
            holder.llContent.addView(space, isSend ? 0 : 1, spaceParam);
        }else {
            // layouts without their own failure icon get one placed beside the content
            ivSendFailure = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            // The 5dp gap always faces the bubble. The icon sits left of a sent bubble, so the
            // margin is on its right, and the reverse for received.
            if (isSend){
                layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            }else {
                layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
            }
            ivSendFailure.setLayoutParams(layoutParams);
            ivSendFailure.setImageResource(R.mipmap.icon_waring_circle);
            if (isSend){
                holder.llContent.addView(ivSendFailure);
                holder.llContent.addView(contentView);
            }else {
                // A received bubble takes the free width through weight 1, which keeps the icon
                // right after it instead of being pushed off the row.
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentParams.weight = 1;
                holder.llContent.addView(contentView, contentParams);
                holder.llContent.addView(ivSendFailure);
            }
        }
        // The gravity sets alignment for the second branch, which has no Space spacer.
        holder.llContent.setGravity((isSend ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        // INVISIBLE rather than GONE keeps the icon's space reserved, so the bubble does not shift
        // when a message changes between failed and sent.
        ivSendFailure.setVisibility(message.getChatMessageStatus() == ChatMessageStatus.FAILURE ? View.VISIBLE : View.INVISIBLE);
        // The icon hides at once on tap, and the resend goes to the callback. The icon only shows
        // again if a later bind finds the message still marked FAILURE.
        ivSendFailure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                callback.resendMessage(message);
            }
        });
        // The filler runs last, once contentView is already in the row, so its listeners and
        // posted work act on an attached view.
        biConsumer.accept(contentView, message);
    }

    /**
     * A header is shown only when the gap to the previous message exceeds 5 minutes (300000 ms).
     * For example, 10:00 then 10:04 gives 240000 and stays hidden, and 10:00 then 10:06 gives
     * 360000 and is shown. A gap of exactly 5 minutes, or a negative one, is hidden.
     */
    private void setTime(ViewHolder holder, long time, long lastTime){
        long late = time - lastTime;
        if (late > 5 * 60 * 1000){
            setTime(holder, time);
        }else if (holder.tvTime.getVisibility() == View.VISIBLE){
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header and picks one of three labels: HH:mm for today, a yesterday prefix plus
     * HH:mm, or the full date and time for anything else.
     */
    private void setTime(ViewHolder holder, long time){
        holder.tvTime.setVisibility(View.VISIBLE);
        Date date = new Date(time);
        if (TimeUtils.isToday(time)){
            holder.tvTime.setText(sdf.format(date));
        }else {
            // Yesterday is found by stepping back one day from now, then comparing that date's
            // year and day of year with the message's. On 1 January this correctly matches 31
            // December of the previous year.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            int yesterday = calendar.get(Calendar.DAY_OF_YEAR);
            int yesterdayYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(time);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            // Compares both the year and the day-of-year with those of yesterday, so the change of
            // year is handled.
            if (calendar.get(Calendar.YEAR) == yesterdayYear && dayOfYear == yesterday){
                holder.tvTime.setText("昨天 " + sdf.format(date));
            }else {
                holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        }
    }

    /**
     * Does nothing when the animation is already running, so a repeated tap does not restart it
     * from the first frame.
     */
    private void startAudioAnim(AnimationDrawable audioAni){
        if (audioAni != null && !audioAni.isRunning()){
            audioAni.start();
        }
    }

    /**
     * Jumps back to the first frame before stopping, so the play icon always rests in its idle
     * frame instead of wherever playback ended.
     */
    private void stopAudioAmin(AnimationDrawable audioAni){
        if (audioAni != null && audioAni.isRunning()){
            audioAni.selectDrawable(0);
            audioAni.stop();
        }
    }

    /**
     * Implemented by the screen hosting the list. These are the actions the adapter cannot carry
     * out on its own.
     */
    public interface Callback {
        /**
         * Resends a message that failed to send.
         * @param message the failed message
         */
        void resendMessage(ChatMessage message);

        /**
         * Invites members into the group chat.
         */
        void addMember();

        /**
         * Edits the group chat name.
         */
        void editGroupChatName();
    }

    /**
     * Looks up every shell view once per holder. Binding toggles between the tip area and the
     * bubble area instead of inflating a new shell.
     */
    static class ViewHolder extends BaseNormalListAdapter.ViewHolder{

        LinearLayout llTipsRoot;
        TextView tvTips;

        TextView tvTime;

        TextView tvName;
        ImageView ivReceiver, ivSender;
        LinearLayout llContentRoot;
        LinearLayout llContent;

        Space spaceSend, spaceReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            llTipsRoot = itemView.findViewById(R.id.ll_tips_root);
            // tvTips is looked up here, but binding builds its own tip TextView inside llTipsRoot.
            tvTips = itemView.findViewById(R.id.tv_tips);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            ivReceiver = itemView.findViewById(R.id.iv_receiver);
            ivSender = itemView.findViewById(R.id.iv_sender);
            llContentRoot = itemView.findViewById(R.id.ll_content_root);
            // The container that setChatMessageItem clears and refills with a bubble, a failure
            // icon and a spacer on every bind.
            llContent = itemView.findViewById(R.id.ll_content);
            spaceSend = itemView.findViewById(R.id.space_send);
            spaceReceive = itemView.findViewById(R.id.space_receive);
        }
    }
}
