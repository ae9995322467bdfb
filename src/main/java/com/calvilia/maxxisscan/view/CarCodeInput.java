/*
 * Builds a license-plate entry row of eight one-character cells whose text comes only from two
 * popup keyboards at the bottom of the window. Cell one uses a province keyboard and cells two to
 * eight use an alphanumeric keyboard. Focus and click listeners on the cells open the matching
 * popup and record the active cell in editText. The keyboard callbacks write into that cell and
 * then call switchRequestFocus, whose focus change fires the cell listeners again. Callers read
 * and fill the plate with getText and setText, clear it with deleteText, and check or close the
 * popups with KeyboardIsShow and KeyboardDismiss.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.adapter.LicensePlateSzGridViewAdapter;

public class CarCodeInput extends LinearLayout{
    EditText et_car_code_input_one;
    EditText et_car_code_input_two;
    EditText et_car_code_input_three;
    EditText et_car_code_input_four;
    EditText et_car_code_input_five;
    EditText et_car_code_input_six;
    EditText et_car_code_input_seven;
    EditText et_car_code_input_eight;
    private String mLicensePalteName = "";
    private LicensePlateSzGridViewAdapter szAdapter;
    /**
     * Cell the popup keyboards type into; the focus and click listeners set it, and it is null
     * until a cell has been focused or clicked.
     */
    EditText editText;

    /**
     * A new popup is created on every show, so these fields hold the latest instance; they are
     * null until the first show, which every isShowing check guards against.
     */
    PopupWindow keyboard_provinces_pop;
    PopupWindow keyboard_alphanumberic_pop;
    View view;
    Context mContext;


    public CarCodeInput(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used when the view is inflated from XML, stores the context
     * and builds the cells; the other two leave every cell field unset.
     */
    public CarCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initViews();
    }

    public CarCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initViews() {
        // Passing this as the root attaches the inflated cells directly to this LinearLayout.
        view= LayoutInflater.from(mContext).inflate(R.layout.car_code_input, this);

        et_car_code_input_one=(EditText)view.findViewById(R.id.et_car_code_input_one);
        et_car_code_input_two=(EditText)view.findViewById(R.id.et_car_code_input_two);
        et_car_code_input_three=(EditText)view.findViewById(R.id.et_car_code_input_three);
        et_car_code_input_four=(EditText)view.findViewById(R.id.et_car_code_input_four);
        et_car_code_input_five=(EditText)view.findViewById(R.id.et_car_code_input_five);
        et_car_code_input_six=(EditText)view.findViewById(R.id.et_car_code_input_six);
        et_car_code_input_seven=(EditText)view.findViewById(R.id.et_car_code_input_seven);
        et_car_code_input_eight=(EditText)view.findViewById(R.id.et_car_code_input_eight);

        // Only the first cell is tied to the province keyboard; unlike the shared listener below,
        // this one also closes that popup when the cell loses focus.
        et_car_code_input_one.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)
                {
                    if( keyboard_provinces_pop ==null || ! keyboard_provinces_pop.isShowing())
                    {
                        // Closing any open popup first keeps at most one keyboard on screen.
                        KeyboardDismiss();
                        showKeyboardProvinces(view);
                    }

                    editText=(EditText)view;
                }else
                {
                    if( keyboard_provinces_pop !=null &&  keyboard_provinces_pop.isShowing())
                    {
                        keyboard_provinces_pop.dismiss();
                    }
                }
            }
        });
        // TYPE_NULL stops the system soft keyboard from opening for this cell, so the popups are
        // the only way to enter text; every other cell gets the same setting below.
        et_car_code_input_one.setInputType(InputType.TYPE_NULL);
        et_car_code_input_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if( keyboard_provinces_pop ==null ||! keyboard_provinces_pop.isShowing())
                {
                    KeyboardDismiss();
                    showKeyboardProvinces(view);
                }
                editText=(EditText)view;
            }
        });
        // Cells two to eight share one click listener and one focus listener, and both open the
        // alphanumeric keyboard.
        et_car_code_input_two.setOnClickListener(onClickListener);
        et_car_code_input_two.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_two.setInputType(InputType.TYPE_NULL);
        et_car_code_input_three.setOnClickListener(onClickListener);
        et_car_code_input_three.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_three.setInputType(InputType.TYPE_NULL);
        et_car_code_input_four.setOnClickListener(onClickListener);
        et_car_code_input_four.setOnFocusChangeListener(onFocusChangeListener);
        et_car_code_input_four.setInputType(InputType.TYPE_NULL);
        et_car_code_input_five.setOnClickListener(onClickListener);
        et_car_code_input_five.setOnFocusChangeListener(onFocusChangeListener);
        et_car_code_input_five.setInputType(InputType.TYPE_NULL);
        et_car_code_input_six.setOnClickListener(onClickListener);
        et_car_code_input_six.setOnFocusChangeListener(onFocusChangeListener);

        et_car_code_input_six.setInputType(InputType.TYPE_NULL);
        et_car_code_input_seven.setOnClickListener(onClickListener);
        et_car_code_input_seven.setOnFocusChangeListener(onFocusChangeListener);
        et_car_code_input_seven.setInputType(InputType.TYPE_NULL);
        et_car_code_input_eight.setOnClickListener(onClickListener);
        et_car_code_input_eight.setOnFocusChangeListener(onFocusChangeListener);
        et_car_code_input_eight.setInputType(InputType.TYPE_NULL);


    }

    /**
     * Records the cell before opening the popup and does nothing on focus loss, so the
     * alphanumeric popup stays up while focus moves among cells two to eight.
     */
    OnFocusChangeListener onFocusChangeListener=new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if(b)
            {
                editText=(EditText)view;
                if(keyboard_alphanumberic_pop ==null ||! keyboard_alphanumberic_pop.isShowing())
                {
                    KeyboardDismiss();
                    showKeyboardAlphanumberic(view);
                }

            }
        }
    };

    /**
     * Updates editText only in the branch that opens the popup; a click while the popup is already
     * showing leaves editText as it was.
     */
    OnClickListener onClickListener=new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(keyboard_alphanumberic_pop ==null ||! keyboard_alphanumberic_pop.isShowing())
            {
                KeyboardDismiss();
                showKeyboardAlphanumberic(view);
                editText=(EditText)view;
            }

        }
    };


    private void showKeyboardProvinces(View v)
    {
       // Inflates a new popup and keyboard view on every call and binds the callbacks to that
       // instance.
       final View keyboard_provinces_pop_view= LayoutInflater.from(mContext).inflate(R.layout.keyboard_provinces_pop,null);
        keyboard_provinces_pop = new PopupWindow
                (keyboard_provinces_pop_view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         // The next line overwrites this style, so only the custom animation takes effect.
         keyboard_provinces_pop.setAnimationStyle(android.R.style.Animation_Dialog);

        keyboard_provinces_pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // v only selects the window to show in; Gravity.BOTTOM with zero offsets puts the popup at
        // its bottom edge.
        keyboard_provinces_pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        KeyboardProvinces keyboard_provinces=(KeyboardProvinces)keyboard_provinces_pop_view.findViewById(R.id.keyboard_provinces);
        keyboard_provinces.setOnClickListener(new KeyboardProvinces.onClickListener() {
            @Override
            public void OnDeleteClickListener() {
                keyboard_provinces_pop.dismiss();
            }

            @Override
            public void OnCloseClickListener() {
                keyboard_provinces_pop.dismiss();
            }

            @Override
            public void OnItemClickListener(String s) {
                // The delete label clears the active cell and leaves focus where it is. Any other
                // key replaces the cell's text and moves focus on. For example, picking a province
                // in cell one while cell two is empty moves focus to cell two. Cell one then loses
                // focus and its listener closes this popup, and cell two's listener opens the
                // alphanumeric one.
                if(!s.equals("删除"))
                {
                    editText.setText(s);
                    switchRequestFocus();
                }else
                {
                    editText.setText("");

                }

            }
        });
    }

    private void showKeyboardAlphanumberic(final View view)
    {
       final View keyboard_alphanumberic_pop_view= LayoutInflater.from(mContext).inflate(R.layout.keyboard_alphanumberic_pop,null);
        keyboard_alphanumberic_pop = new PopupWindow
                (keyboard_alphanumberic_pop_view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         keyboard_alphanumberic_pop.setAnimationStyle(android.R.style.Animation_Dialog);
        keyboard_alphanumberic_pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        keyboard_alphanumberic_pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        KeyboardAlphanumeric keyboard_provinces=(KeyboardAlphanumeric)keyboard_alphanumberic_pop_view.findViewById(R.id.keyboard_alphanumberic);
        keyboard_provinces.setOnClickListener(new KeyboardAlphanumeric.onClickListener() {
            @Override
            public void OnDeleteClickListener() {
                keyboard_alphanumberic_pop.dismiss();
            }

            @Override
            public void OnCloseClickListener() {
                keyboard_alphanumberic_pop.dismiss();
            }

            @Override
            public void OnItemClickListener(String s) {
                // Delete acts as a backspace across cells: a non-empty active cell is cleared, and
                // an empty one clears the cell before it and focuses that cell. For example, with
                // cells one to three filled and cell four active and empty, cell three is cleared
                // and focused. Moving back into cell one fires its focus listener, which swaps in
                // the province popup.
                if (s.equals("删除")) {

                    if(editText.getText().toString().equals("")){
                        if(editText==et_car_code_input_two){
                            et_car_code_input_one.setText("");
                            et_car_code_input_one.requestFocus();
                        }else if(editText==et_car_code_input_three){
                            et_car_code_input_two.setText("");
                            et_car_code_input_two.requestFocus();
                        }else if(editText==et_car_code_input_four){
                            et_car_code_input_three.setText("");
                            et_car_code_input_three.requestFocus();
                        }else if(editText==et_car_code_input_five){
                            et_car_code_input_four.setText("");
                            et_car_code_input_four.requestFocus();
                        }else if(editText==et_car_code_input_six){
                            et_car_code_input_five.setText("");
                            et_car_code_input_five.requestFocus();
                        }else if(editText==et_car_code_input_seven){
                            et_car_code_input_six.setText("");
                            et_car_code_input_six.requestFocus();
                        }else if(editText==et_car_code_input_eight){
                            et_car_code_input_seven.setText("");
                            et_car_code_input_seven.requestFocus();
                        }

                    }else{
                        editText.setText("");
                    }

                }else{
                    // The keys "*", "I" and "O" leave the cell unchanged, but focus still moves to
                    // the first empty cell.
                    if(editText!=null&&!s.equals("*")&&!s.equals("I") &&!s.equals("O")){
                        editText.setText(s);
                    }
                    switchRequestFocus();
                }
            }

            @Override
            public void onSwitchKeyboardListener() {
                // Closes this popup and opens the province popup while editText stays on the
                // current cell, so the next province key is written into that cell.
                KeyboardDismiss();
                showKeyboardProvinces(editText);

            }

        });
    }


    /**
     * 焦点移到第一个为空的输入框（前七个）；
     * 前七个都不为空时，焦点停在第七个，并隐藏键盘
     */
    private void switchRequestFocus(){
        String one = et_car_code_input_one.getText().toString();
        String two = et_car_code_input_two.getText().toString();
        String three = et_car_code_input_three.getText().toString();
        String four = et_car_code_input_four.getText().toString();
        String five = et_car_code_input_five.getText().toString();
        String six = et_car_code_input_six.getText().toString();
        String seven = et_car_code_input_seven.getText().toString();
        String eight = et_car_code_input_eight.getText().toString();
        // Cell eight is never chosen here, so an eighth character can only be entered by tapping
        // that cell. For example, with cells one to six filled, focus goes to seven; after a
        // character is typed there, the last branch runs. Each requestFocus fires that cell's
        // focus listener, which may open a popup.
        if(one.equals("")){
            et_car_code_input_one.requestFocus();
        }else if(two.equals("")){
            et_car_code_input_two.requestFocus();
        }else if(three.equals("")){
            et_car_code_input_three.requestFocus();
        }else
        if(four.equals("")){
            et_car_code_input_four.requestFocus();
        }else if(five.equals("")){
            et_car_code_input_five.requestFocus();
        }else if(six.equals("")){
            et_car_code_input_six.requestFocus();
        }else if(seven.equals("")){
            et_car_code_input_seven.requestFocus();
        }else {
            et_car_code_input_seven.requestFocus();
            // Only the alphanumeric popup is closed here; an open province popup is left as it is.
            if(keyboard_alphanumberic_pop !=null){
                keyboard_alphanumberic_pop.dismiss();
            }
        }
    }




    /**
     * 清空所有内容为O的输入框
     */
    private void changeText(){
        String one = et_car_code_input_one.getText().toString();
        String two = et_car_code_input_two.getText().toString();
        String three = et_car_code_input_three.getText().toString();
        String four = et_car_code_input_four.getText().toString();
        String five = et_car_code_input_five.getText().toString();
        String six = et_car_code_input_six.getText().toString();
        String seven = et_car_code_input_seven.getText().toString();
        String eight = et_car_code_input_eight.getText().toString();
        // The match is exact and case-sensitive, and all eight values are read before any cell is
        // cleared.
        if(one.equals("O")){
            et_car_code_input_one.setText("");
        }
        if(two.equals("O")){
            et_car_code_input_two.setText("");
        }
        if(three.equals("O")){
            et_car_code_input_three.setText("");
        }
        if(four.equals("O")){
            et_car_code_input_four.setText("");
        }
        if(five.equals("O")){
            et_car_code_input_five.setText("");
        }
        if(six.equals("O")){
            et_car_code_input_six.setText("");
        }
        if(seven.equals("O")){
            et_car_code_input_seven.setText("");
        }
        if(eight.equals("O")){
            et_car_code_input_eight.setText("");
        }




    }

    /**
     * 设置 颜色
     * @param color
     */
    public void setColor(int color){
        // Colors only the cell text; the popup keys keep their own look.
        et_car_code_input_one.setTextColor(color);
        et_car_code_input_two.setTextColor(color);

        et_car_code_input_three.setTextColor(color);
        et_car_code_input_four.setTextColor(color);
        et_car_code_input_five.setTextColor(color);
        et_car_code_input_six.setTextColor(color);

        et_car_code_input_seven.setTextColor(color);
        et_car_code_input_eight.setTextColor(color);





    }
    public String getText(){
        String one = et_car_code_input_one.getText().toString();
        String two = et_car_code_input_two.getText().toString();
        String three = et_car_code_input_three.getText().toString();
        String four = et_car_code_input_four.getText().toString();
        String five = et_car_code_input_five.getText().toString();
        String six = et_car_code_input_six.getText().toString();
        String seven = et_car_code_input_seven.getText().toString();
        String eight = et_car_code_input_eight.getText().toString();

        // Empty cells add nothing, so the result can be shorter than eight characters and no
        // longer shows which position was blank; for example, "A" in cell one, nothing in cell two
        // and "B" in cell three, with the rest empty, gives "AB".
        return one+two+three+four+five+six+seven+eight;
    }
    public void setText(String s){
        // Only 7- or 8-character input is split into the cells, one character each, and any other
        // length is ignored. A 7-character value leaves cell eight as it was, so call deleteText
        // first to drop an old eighth character. Setting text here neither moves focus nor opens a
        // popup.
        if(s.length()==7){
            et_car_code_input_one.setText(s.substring(0,1));
            et_car_code_input_two.setText(s.substring(1,2));
            et_car_code_input_three.setText(s.substring(2,3));
            et_car_code_input_four.setText(s.substring(3,4));
            et_car_code_input_five.setText(s.substring(4,5));
            et_car_code_input_six.setText(s.substring(5,6));
            et_car_code_input_seven.setText(s.substring(6,7));
        }else if(s.length()==8){
            et_car_code_input_one.setText(s.substring(0,1));
            et_car_code_input_two.setText(s.substring(1,2));
            et_car_code_input_three.setText(s.substring(2,3));
            et_car_code_input_four.setText(s.substring(3,4));
            et_car_code_input_five.setText(s.substring(4,5));
            et_car_code_input_six.setText(s.substring(5,6));
            et_car_code_input_seven.setText(s.substring(6,7));
            et_car_code_input_eight.setText(s.substring(7,8));

        }


    }

    public boolean KeyboardIsShow(){
        // True when either popup is currently showing.
        if((keyboard_provinces_pop !=null && keyboard_provinces_pop.isShowing())||( keyboard_alphanumberic_pop !=null && keyboard_alphanumberic_pop.isShowing())){

            return  true;
        }else{
            return  false;
        }
    }
    public void KeyboardDismiss(){
        // Closes whichever popups are showing; the null checks cover a popup that has never been
        // shown.
        if( keyboard_provinces_pop !=null && keyboard_provinces_pop.isShowing()){
            keyboard_provinces_pop.dismiss();

        }
        if( keyboard_alphanumberic_pop !=null && keyboard_alphanumberic_pop.isShowing()){
            keyboard_alphanumberic_pop.dismiss();

        }
    }
    public void deleteText(){
        // Clears all eight cells but leaves focus, editText and any open popup unchanged.
        et_car_code_input_one.setText("");
        et_car_code_input_two.setText("");
        et_car_code_input_three.setText("");
        et_car_code_input_four.setText("");
        et_car_code_input_five.setText("");
        et_car_code_input_six.setText("");
        et_car_code_input_seven.setText("");
        et_car_code_input_eight.setText("");

    }

    public boolean isNullEditTextOne(){
        // Returns true when the first cell holds text and false when it is empty.
        boolean one = et_car_code_input_one.getText().toString().equals("");
        if(one){
            return false;
        }else {
            return true;
        }
    }




}
