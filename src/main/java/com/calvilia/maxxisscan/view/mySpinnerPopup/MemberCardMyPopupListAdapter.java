package com.calvilia.maxxisscan.view.mySpinnerPopup;

import android.content.Context;

import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import java.util.List;

/**
 * Rows of the drop-down list (the customer's member cards); a tapped row is reported through onItemClickListener.
 */
public class MemberCardMyPopupListAdapter extends MyPopupListAdapter {

    /**
     * Adds nothing to the base callback; it is accepted wherever the base one is.
     */
    public interface onItemClickListener extends MyPopupListAdapter.onItemClickListener {
    }

    public MemberCardMyPopupListAdapter(Context context, List<MemberCard> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Every item must be a MemberCard, or drawing its row throws.
        return ((MemberCard) item).getCardCode();
    }
}
