/*
 * Loads one group-chat vote by id and shows it in one of two modes. If the server reports the user
 * has already voted, each option becomes a read-only row with its vote count, and the user's
 * choices are highlighted. Otherwise each option becomes a check box whose view id is the option
 * id, and the operate button posts the checked ids. After a successful submission the activity
 * sets RESULT_OK with the vote id and reloads the detail, which now comes back as voted and is
 * redrawn as results. The check-box listeners and the submit handler share selectedIds, and the
 * button is enabled only while that set is non-empty.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatVoteDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GroupChatVoteDetailActivity extends BaseActivityImpl {
    /**
     * Vote id taken from the launching intent; it is sent as vote_id both when loading and when
     * voting.
     */
    private int voteId;
    /**
     * Option ids currently checked. Because it is a set, an id is held at most once; its size
     * gates the operate button and its contents are posted as ids.
     */
    private HashSet<Integer> selectedIds = new HashSet<>();
    @BindView(R.id.tv_is_multiple)
    TextView tvIsMultiple;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    /**
     * Starts the screen without expecting a result, so the RESULT_OK set after voting reaches no
     * caller.
     */
    public static void show(Context context, int voteId) {
        Intent intent = new Intent(context, GroupChatVoteDetailActivity.class);
        intent.putExtra("voteId",voteId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen through the caller's launcher, so the caller receives RESULT_OK with the
     * vote id after a successful vote.
     */
    public static void show(Context context, int voteId, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, GroupChatVoteDetailActivity.class);
        intent.putExtra("voteId",voteId);
        launcher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to -1 when no id was passed; the request is still sent with that value.
        voteId = getIntent().getIntExtra("voteId", -1);
        // The button stays disabled until an option is checked, or permanently if the vote was
        // already cast.
        tvOperate.setEnabled(false);
        getGroupChatVoteDetail();
    }

    /**
     * Posts the vote id and, on success, fills the header and rebuilds the option area; it is
     * called again after voting so the screen switches to results.
     */
    private void getGroupChatVoteDetail() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("vote_id", voteId);
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatVoteDetail(RequestManager.getJsonRequestBody(requestMap)), new BaseObserverImpl<GroupChatVoteDetail>(mContext) {
            @Override
            public void onSuccess(GroupChatVoteDetail data) {
                super.onSuccess(data);
                // Already voted: the button becomes a disabled label and gets no click handler.
                if (data.isVoted()) {
                    tvOperate.setEnabled(false);
                    tvOperate.setText("您已完成投票");
                } else {
                    tvOperate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, Object> requestMap = new HashMap<>();
                            requestMap.put("vote_id", voteId);
                            requestMap.put("ids", selectedIds);
                            requestManager.request(requestManager.mMessageRetrofitService.GroupChatVoteVoting(RequestManager.getJsonRequestBody(requestMap)), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    // The result carries the vote id so the caller can find and
                                    // update its matching row without reloading.
                                    Intent intent = new Intent();
                                    intent.putExtra("voteId", voteId);
                                    setResult(RESULT_OK, intent);
                                    // The reload returns the vote as voted, so the check boxes are
                                    // cleared and replaced by results.
                                    getGroupChatVoteDetail();
                                }
                            });
                        }
                    });
                }
                tvSubject.setText(data.getSubject());
                GlideHelper.setCircleImage(mContext, data.getUser_img(), iv, R.mipmap.icon_default_header_man);
                tvName.setText(data.getUsername());
                tvSubject.setText(data.getSubject());
                try {
                    // A datetime that does not match this pattern throws ParseException, and the
                    // time label is left unchanged.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(data.getDatetime());
                    if (date != null) {
                        String timeStr = "";
                        // Today's times show only hour and minute, yesterday's get the yesterday
                        // prefix, and anything else shows the full date and minute.
                        if (TimeUtils.isToday(date)) {
                            timeStr = new SimpleDateFormat("HH:mm").format(date);
                        } else {
                            // Yesterday is found by stepping the current time back one day and
                            // comparing both year and day of year. This holds across a year
                            // boundary: on the first day of a year, it matches the last day of the
                            // previous year.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.add(Calendar.DAY_OF_YEAR, -1);
                            int yesterdayYear = calendar.get(Calendar.YEAR);
                            int yesterdayDay = calendar.get(Calendar.DAY_OF_YEAR);
                            calendar.setTimeInMillis(date.getTime());
                            //前一天
                            if (calendar.get(Calendar.YEAR) == yesterdayYear && calendar.get(Calendar.DAY_OF_YEAR) == yesterdayDay) {
                                timeStr = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
                            } else {
                                timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                            }
                        }
                        tvTime.setText(timeStr + "发布");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(SizeUtils.dp2px(5));
                gradientDrawable.setColor(Color.parseColor("#EBF1FF"));
                tvIsMultiple.setBackground(gradientDrawable);
                // Only the choice-type part depends on is_multiple; the anonymous suffix is always
                // appended.
                tvIsMultiple.setText((data.isIs_multiple() ? "多选" : "单选") + "，匿名");
                int padding12 = SizeUtils.dp2px(12);
                // Results mode: views from an earlier load, such as the check boxes shown before
                // voting, are removed first so the results are not appended below them.
                if (data.isVoted()) {
                    if (llOptions.getChildCount() > 0) {
                        llOptions.removeAllViews();
                    }
                    for (GroupChatVoteDetail.Option option : data.getOptions()) {
                        LinearLayout optionLayout = new LinearLayout(mContext);
                        optionLayout.setGravity(Gravity.CENTER_VERTICAL);
                        optionLayout.setOrientation(LinearLayout.HORIZONTAL);
                        optionLayout.setPadding(padding12, padding12, padding12, padding12);
                        // Only the options the user chose get the highlighted border and a 12dp
                        // top margin; other rows keep default layout params.
                        if (option.isIs_select()) {
                            optionLayout.setBackgroundResource(R.drawable.shape_bg_corner_green_light_stroke_green);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, padding12, 0, 0);
                            optionLayout.setLayoutParams(layoutParams);
                        }
                        TextView tvContent = new TextView(mContext);
                        tvContent.setTextAppearance(R.style.NormalTextView);
                        tvContent.setText(option.getContent());
                        // The icon is a static checked or unchecked circle, because these rows are
                        // not interactive. setBounds is needed because setCompoundDrawables draws
                        // with the bounds already set on the drawable.
                        Drawable drawable = ContextCompat.getDrawable(mContext, option.isIs_select() ? R.mipmap.icon_checked_oval : R.mipmap.icon_unchecked_oval);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvContent.setCompoundDrawablePadding(padding12);
                        tvContent.setCompoundDrawables(drawable, null, null, null);
                        // Zero width with weight 1 lets the option text fill the remaining space,
                        // which pushes the vote count to the row's right end.
                        optionLayout.addView(tvContent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT) {{
                            weight = 1;
                        }});
                        TextView tvNumber = new TextView(mContext);
                        tvNumber.setTextAppearance(R.style.NormalTextView);
                        tvNumber.setText(option.getNumber() + "票");
                        if (option.isIs_select()) {
                            tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.green_theme));
                        }
                        optionLayout.addView(tvNumber);
                        llOptions.addView(optionLayout);
                    }
                } else {

                    for (GroupChatVoteDetail.Option option : data.getOptions()) {
                        CheckBox checkBoxVote = new CheckBox(mContext);
                        // The view id doubles as the option id, and both listeners read it back
                        // with getId().
                        checkBoxVote.setId(option.getId());
                        checkBoxVote.setPadding(padding12, padding12, padding12, padding12);
                        checkBoxVote.setText(option.getContent());
                        checkBoxVote.setTextAppearance(R.style.NormalTextView);
                        // The selector supplies both circle states as a left compound drawable;
                        // the default button drawable is removed so only this icon shows.
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.selector_checked_oval);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        checkBoxVote.setCompoundDrawables(drawable, null, null, null);
                        checkBoxVote.setCompoundDrawablePadding(SizeUtils.dp2px(12));
                        checkBoxVote.setButtonDrawable(null);
                        // Keeps selectedIds in step with each box and re-evaluates the button. It
                        // also fires when a box is unchecked from code, as in the single-choice
                        // handler below.
                        checkBoxVote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    selectedIds.add(compoundButton.getId());
                                } else {
                                    selectedIds.remove(compoundButton.getId());
                                }
                                tvOperate.setEnabled(selectedIds.size() > 0);
                            }
                        });
                        // Enforces single choice. A click toggles the box and runs the
                        // checked-change listener before this one, so the clicked box is already
                        // in selectedIds. Example: with option 3 checked, clicking option 5 makes
                        // the set {3, 5}; the loop then unchecks box 3, whose listener removes it,
                        // leaving {5}.
                        checkBoxVote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (data.isVoted() || data.isIs_multiple()) return;
                                CheckBox checkBox = (CheckBox) view;
                                if (checkBox.isChecked()) {
                                    for (int i = 0; i < llOptions.getChildCount(); i++) {
                                        // The cast relies on the option area holding only check
                                        // boxes in voting mode.
                                        CheckBox temp = (CheckBox) llOptions.getChildAt(i);
                                        if (temp.isChecked() && temp.getId() != view.getId()) {
                                            temp.setChecked(false);
                                        }
                                    }
                                }
                            }
                        });
                        llOptions.addView(checkBoxVote);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_vote_detail;
    }

    @Override
    public String getTitleStr() {
        return "投票详情";
    }
}
