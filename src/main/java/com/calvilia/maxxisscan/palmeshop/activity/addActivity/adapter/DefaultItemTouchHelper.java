/*
 * Subclass of ItemTouchHelper that passes the given callback to the base constructor and adds
 * nothing else.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter;

import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
    }

}
