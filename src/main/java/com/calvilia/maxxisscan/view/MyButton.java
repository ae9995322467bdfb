/*
 * Builds a styled button by inflating a layout with a container, a label and an optional icon,
 * configured from MyButton XML attributes. init reads the text, size, color, icon, clickability,
 * corner radius, padding and a numeric background code. createDrawableSelector turns that code and
 * the current corner fields into a pressed/normal StateListDrawable. Clicks on the inner container
 * are forwarded to performClick on the MyButton itself. Every background rebuild, whether from
 * init, setBgColor or setCornersList, reads whichever corner field is set at that moment.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.DisplayUtil;

public class MyButton extends LinearLayout {
    View view;
    Context mContext;
    TextView tv_button;
    ImageView iv_button;
    LinearLayout ll_button;
    /**
     * Holds this so the anonymous click listener in initViews can call performClick on the outer
     * view.
     */
    MyButton myButton;
    /**
     * The single radius, used whenever cornersList is null; only init assigns it, from XML.
     */
    float corners;
    /**
     * Per-corner radii for GradientDrawable.setCornerRadii, which expects eight values (an x and a
     * y radius for each corner). Once set, they override corners in every later rebuild.
     */
    float[] cornersList;

    /**
     * Stores the radii before rebuilding, because the selector reads cornersList at build time.
     * The color code must be passed again, since it is not kept in a field.
     */
    public void setCornersList(float[] list, int bgcolor) {
        cornersList = list;
        setBgColor(bgcolor);
    }

    /**
     * Unlike the XML constructors, this one skips init, so text, colors, padding and background
     * stay at the layout's defaults until set through the setters.
     */
    public MyButton(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        init(attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
        init(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Attributes are read by position in the R.styleable.MyButton array, so each index here must
     * match that array's order; adding or reordering attributes shifts them. Dimensions arrive in
     * pixels and are converted through DisplayUtil before use.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MyButton);
        String text = typedArray.getString(1);
        corners = typedArray.getDimension(4, 0);
        corners = DisplayUtil.pxToDip(mContext, corners);
        // Without the attribute, the code defaults to 1, the first case in createDrawableSelector.
        int bgcolor = typedArray.getInt(10, 1);
        int icon = typedArray.getResourceId(0, 0);
        float textsize = typedArray.getDimension(2, 36f);
        textsize = DisplayUtil.pxToSp(mContext, textsize);
        int textColor = typedArray.getColor(3, mContext.getResources().getColor(R.color.white));
        // When false, ll_button is neither clickable nor enabled, so its listener never forwards a
        // click to the outer view.
        boolean isClickble = typedArray.getBoolean(11, true);
        ll_button.setClickable(isClickble);
        ll_button.setEnabled(isClickble);
        float padding = typedArray.getDimension(5, 0);
        padding = DisplayUtil.pxToDip(mContext, padding);
        float button_padding_top = typedArray.getDimension(9, 0);
        button_padding_top = DisplayUtil.pxToDip(mContext, button_padding_top);
        float button_padding_bottom = typedArray.getDimension(6, 0);
        button_padding_bottom = DisplayUtil.pxToDip(mContext, button_padding_bottom);
        float button_padding_left = typedArray.getDimension(7, 0);
        button_padding_left = DisplayUtil.pxToDip(mContext, button_padding_left);
        float button_padding_right = typedArray.getDimension(8, 0);
        button_padding_right = DisplayUtil.pxToDip(mContext, button_padding_right);
        tv_button.setTextSize(textsize);
        tv_button.setTextColor(textColor);
        tv_button.setText(text);
        // An icon resource of 0 means the attribute is absent, and the icon keeps the visibility
        // declared in the layout.
        if (icon != 0) {
            iv_button.setVisibility(VISIBLE);
            iv_button.setImageResource(icon);
        }
        ll_button.setBackground(createDrawableSelector(bgcolor));
        // A non-zero uniform padding takes precedence. For example, if both padding and a top
        // padding are given, padding is applied to all four sides and the top value is ignored;
        // the four per-side values are used only when padding is 0.
        if (padding == 0) {
            ll_button.setPadding(
                    DisplayUtil.dipToPx(mContext, button_padding_left),
                    DisplayUtil.dipToPx(mContext, button_padding_top),
                    DisplayUtil.dipToPx(mContext, button_padding_right),
                    DisplayUtil.dipToPx(mContext, button_padding_bottom)
            );
        } else {
            padding = DisplayUtil.dipToPx(mContext, padding);
            ll_button.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        }
        // Returns the TypedArray for reuse, so no attribute may be read from it after this line.
        typedArray.recycle();
    }

    public void setText(String text) {
        tv_button.setText(text);
    }

    /**
     * Takes a color resource ID, not a color value, and resolves it through resources.
     */
    public void setTextColor(int color) {
        tv_button.setTextColor(mContext.getResources().getColor(color));
    }

    public String getText() {
        return tv_button.getText().toString();
    }

    public void setBgColor(int bgColor) {
        ll_button.setBackground(createDrawableSelector(bgColor));
    }

    private void initViews() {
        myButton = this;
        // Passing this as root attaches the inflated layout under this LinearLayout, so inflate
        // returns this and the lookups below search its children.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_button, this);
        ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
        // The inner container consumes the touch, so it re-raises the click on the outer MyButton,
        // where callers register their listeners.
        ll_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                myButton.performClick();
            }
        });
        tv_button = (TextView) view.findViewById(R.id.tv_button);
        iv_button = (ImageView) view.findViewById(R.id.iv_button);
    }

    /**
     * Both drawables get the same corner shape, and only their colors differ by state. A code
     * outside 1 to 11 matches no case, which leaves both drawables without a fill color.
     */
    private StateListDrawable createDrawableSelector(int bgColor) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gdPressedTrue = new GradientDrawable();
        if (cornersList != null) {
            gdPressedTrue.setCornerRadii(cornersList);
        } else {
            gdPressedTrue.setCornerRadius(corners);
        }
        GradientDrawable gdPressedFalse = new GradientDrawable();
        if (cornersList != null) {
            gdPressedFalse.setCornerRadii(cornersList);
        } else {
            gdPressedFalse.setCornerRadius(corners);
        }
        switch (bgColor) {
            case 1://蓝色
                gdPressedTrue.setColor(Color.parseColor("#238AD2"));
                gdPressedFalse.setColor(Color.parseColor("#1C70AB"));
                break;
            case 2://红色
                gdPressedTrue.setColor(Color.parseColor("#F3232F"));
                gdPressedFalse.setColor(Color.parseColor("#CE232D"));
                break;
            case 3://黄色
                gdPressedTrue.setColor(Color.parseColor("#E0701F"));
                gdPressedFalse.setColor(Color.parseColor("#E67F22"));
                break;
            case 4://绿色
                gdPressedTrue.setColor(Color.parseColor("#17C44A"));
                gdPressedFalse.setColor(Color.parseColor("#17C44A"));
                break;
            case 5://紫色
                gdPressedTrue.setColor(Color.parseColor("#584391"));
                gdPressedFalse.setColor(Color.parseColor("#584391"));
                break;
            case 6://灰色
                gdPressedTrue.setColor(Color.parseColor("#CCCCCC"));
                gdPressedFalse.setColor(Color.parseColor("#CCCCCC"));
                break;
            case 7://白色
                gdPressedTrue.setColor(Color.parseColor("#E3E3E3"));
                // The stroke width of 1 is in pixels.
                gdPressedTrue.setStroke(1, Color.parseColor("#2378B1"));
                gdPressedFalse.setColor(Color.parseColor("#FFFFFF"));
                gdPressedFalse.setStroke(1, Color.parseColor("#2378B1"));
                break;
            case 8://浅黄色
                gdPressedTrue.setColor(Color.parseColor("#F4BC41"));
                gdPressedFalse.setColor(Color.parseColor("#FFF8EA"));
                break;
            case 9://浅蓝色
                gdPressedTrue.setColor(Color.parseColor("#1699E5"));
                gdPressedFalse.setColor(Color.parseColor("#E7F7FF"));
                break;
            case 10://浅红色
                gdPressedTrue.setColor(Color.parseColor("#1699E5"));
                gdPressedFalse.setColor(Color.parseColor("#F2CFD2"));
                break;
            case 11://透明
                gdPressedTrue.setColor(Color.TRANSPARENT);
                gdPressedFalse.setColor(Color.TRANSPARENT);
                break;
        }
        // The pressed entry must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty array matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, gdPressedTrue);
        drawable.addState(new int[]{}, gdPressedFalse);
        return drawable;
    }
}
