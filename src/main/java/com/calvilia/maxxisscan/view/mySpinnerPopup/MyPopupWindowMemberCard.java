package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import java.util.List;

/**
 * A drop-down list (the customer's member cards) shown under a view, as wide as that view; tapping a row tells the
 * listener and closes the list.
 */
public class MyPopupWindowMemberCard extends MyPopupWindow {

    public MyPopupWindowMemberCard(Context context, int width, List<MemberCard> list) {
        // Rows show each card's code. A width of zero or less wraps the content.
        super(context, width, new MemberCardMyPopupListAdapter(context, list));
    }
}
