/*
 * Builds one form row from an inflated layout holding a title TextView and a content EditText,
 * styled from XML attributes or from code defaults. Both constructors fill the shared fields first
 * and then call init. init applies colours, bold text, the divider, the type, the initial content
 * and the title icons, in that order. setType switches the EditText between free typing, tap-only
 * selection with a right arrow, and disabled read-only display. Click listeners go on both the
 * EditText and the row, and checkFormInfoItem validates a set of rows by their text, showing a
 * toast for the first empty one.
 */
package com.callevan.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.R;

/**
 * 对所有的输入框，选择器，位置选择器进行抽象，统一样式
 */
public class FormInfoItem extends FrameLayout {
    public interface OnPressListener {
        void onPress(FormInfoItem target, TextView tvTitle, EditText etContent);
    }

    public static final int READ_ONLY = 0;
    public static final int PRESS = 1;
    public static final int INPUT = 2;
    public static final int PHONE = 3;
    public static final int LOCATION = 4;
    public static final int SWITCH = 5;

    /**
     * This is the default when no type attribute is given; init passes it through setType so the
     * EditText state matches it.
     */
    int type = INPUT;

    LayoutInflater inflater;
    Context context;

    EditText etContent;
    TextView tvTitle;

    /**
     * The hint is stored as well as shown because setType reads it again, so a custom hint
     * survives later type changes.
     */
    String title, hint, content;
    int titleColor, contentColor, hintColor, grayText;
    boolean hideDivider, mustInput, contentBold;
    //标题栏左边的icon
    int itemTitleDrawableStart;
    //标题栏右边的icon
    int itemTitleDrawableEnd;

    /**
     * Code-only construction reads no attributes, so the colours and title icons take the same
     * defaults as the attribute constructor and the title stays empty until setters are called.
     */
    public FormInfoItem(Context context) {
        super(context);
        contentColor = getResources().getColor(R.color.gray_text);
        titleColor = contentColor;
        hintColor = Color.WHITE;
        itemTitleDrawableStart = itemTitleDrawableEnd = -1;
        init(context);
    }

    public FormInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FormInfoItem);
        title = ta.getString(R.styleable.FormInfoItem_itemTitle);
        hint = ta.getString(R.styleable.FormInfoItem_itemHint);
        content = ta.getString(R.styleable.FormInfoItem_itemText);
        contentColor = ta.getColor(R.styleable.FormInfoItem_itemContentColor, getResources().getColor(R.color.gray_text));
        titleColor = ta.getColor(R.styleable.FormInfoItem_itemTitleColor, getResources().getColor(R.color.gray_text));
        hintColor = ta.getColor(R.styleable.FormInfoItem_itemHintColor, Color.WHITE);
        type = ta.getInt(R.styleable.FormInfoItem_type, INPUT);
        hideDivider = ta.getBoolean(R.styleable.FormInfoItem_hideDivider, false);
        mustInput = ta.getBoolean(R.styleable.FormInfoItem_itemMustInput, false);
        // getResourceId returns the -1 default when the attribute is absent, and init treats -1 as
        // no icon.
        itemTitleDrawableStart = ta.getResourceId(R.styleable.FormInfoItem_itemTitleDrawable, -1);
        itemTitleDrawableEnd = ta.getResourceId(R.styleable.FormInfoItem_itemTitleDrawableEnd, -1);
        contentBold = ta.getBoolean(R.styleable.FormInfoItem_itemContentBold, false);
        // All reads happen before recycle, since the TypedArray must not be used after it is
        // returned.
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_form_info_item, this, true);
        grayText = getResources().getColor(R.color.gray_text);
        etContent = findViewById(R.id.et_content);
        etContent.setTextColor(contentColor);
        // White doubles as "not set", so an explicitly white hint colour leaves the layout's own
        // hint colour in place.
        if (hintColor != Color.WHITE) {
            etContent.setHintTextColor(hintColor);
        }
        if (contentBold) {
            TextPaint tp = etContent.getPaint();
            tp.setFakeBoldText(true);
        }

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);

        if (hideDivider) {
            findViewById(R.id.divider).setVisibility(GONE);
        }
        // This runs after etContent is looked up and after hint is read from attributes, because
        // setType uses both.
        setType(type);

        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }

        Drawable drawableEnd = null;
        Drawable drawableStart = null;
        if (itemTitleDrawableEnd != -1) {
            drawableEnd = context.getResources().getDrawable(itemTitleDrawableEnd);
            // The bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws nothing without them.
            drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(), drawableEnd.getMinimumHeight());
        }
        // The required-field star takes precedence, so when mustInput is true any
        // itemTitleDrawable start icon is ignored.
        if (mustInput) {
            drawableStart = getResources().getDrawable(R.mipmap.icon_red_star);
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
        } else {
            if (itemTitleDrawableStart != -1) {
                drawableStart = context.getResources().getDrawable(itemTitleDrawableStart);
                drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
            }
        }
        if (drawableStart != null || drawableEnd != null) {
            // The padding is 10 raw pixels, not dp, so it shrinks visually on denser screens.
            tvTitle.setCompoundDrawablePadding(10);
            tvTitle.setCompoundDrawables(drawableStart, null, drawableEnd, null);
        }
    }

    public EditText getEtContent() {
        return etContent;
    }

    /**
     * A null listener is ignored and leaves any earlier listener attached. The EditText gets the
     * listener too because an enabled EditText handles its own taps, which would otherwise never
     * reach the row.
     */
    public void setOnPressListener(OnClickListener listener) {
        if (listener != null) {
            etContent.setOnClickListener(listener);
            setOnClickListener(listener);
        }
    }

    /**
     * The interface variant wraps the callback so both click targets report this row together with
     * its title and content views.
     */
    public void setOnPressListener(OnPressListener l) {
        if (l != null) {
            etContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onPress(FormInfoItem.this, tvTitle, etContent);
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onPress(FormInfoItem.this, tvTitle, etContent);
                }
            });
        }
    }

    public void setContent(String content) {
        // Null and empty input both clear the field to an empty string.
        if (TextUtils.isEmpty(content)) etContent.setText("");
        else etContent.setText(content);
    }

    public void setType(int type) {
        this.type = type;
        // PHONE, LOCATION and SWITCH match no case, so for them the type is only stored.
        switch (type) {
            case INPUT:
                etContent.setEnabled(true);
                etContent.setFocusableInTouchMode(true);
                etContent.setHint(TextUtils.isEmpty(hint) ? "请输入" : hint);
                break;
            case READ_ONLY: {
                etContent.setHint("");
                etContent.setEnabled(false);
                etContent.setFocusableInTouchMode(false);
                // This clears the right arrow that an earlier switch to PRESS may have set.
                etContent.setCompoundDrawables(null, null, null, null);
            }
            break;
            case PRESS: {
                //只监听单击事件，不弹出键盘
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_right_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                etContent.setCompoundDrawables(null, null, drawable, null);
                etContent.setCompoundDrawablePadding(SizeUtils.dp2px(5));
                etContent.setEnabled(true);
                // The field stays enabled for clicks but cannot take focus, so tapping it fires
                // the click listener without raising the keyboard.
                etContent.setFocusable(false);
                etContent.setFocusableInTouchMode(false);
                etContent.setHint(TextUtils.isEmpty(hint) ? "请选择" : hint);
            }
            break;
        }
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The new hint replaces the one shown at once, overriding the default text from setType, and
     * it is also kept for later setType calls.
     */
    public void setHint(String hint) {
        this.hint = hint;
        etContent.setHint(hint);
    }

    public void setEtContentMaxLength(int maxLength) {
        // Any filters already on the field are replaced, not added to.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getHint() {
        // This returns the hint currently displayed, which may be a setType default rather than
        // the stored hint field.
        return etContent.getHint().toString();
    }

    public void setInputType(int type) {
        etContent.setInputType(type);
    }

    public String getContent() {
        Editable e = etContent.getText();
        // An empty Editable is returned as an empty string.
        if (TextUtils.isEmpty(e)) return "";
        return e.toString();
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
        etContent.setTextColor(contentColor);
    }

    /**
     * Rows are checked in argument order, and the check stops at the first empty one. The toast
     * text joins the hint and the title. For example, an INPUT row with no custom hint and the
     * title "姓名" shows "请输入姓名". With no items the result is true.
     */
    public static boolean checkFormInfoItem(Context context, FormInfoItem... items) {
        for (final FormInfoItem i : items) {
            if (TextUtils.isEmpty(i.getContent())) {
                Toast.makeText(context, i.getHint() + i.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
