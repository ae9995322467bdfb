/*
 * Follows the service-category pick from the add-service screen through the two-level category
 * picker and back again. Categories are written into the server store as parent and child rows.
 * The picker is built from the very intent the add screen started. Because the two activities are
 * built separately, the picker's result intent is handed back to the add screen through
 * receiveResult.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.ServiceClassifyContentActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Picking a service category (under its business category) for a new service. */
public class ClassifyTest extends AppTestBase {

    /**
     * Adds a category row. ParentId links a child to its parent, here a service category under a
     * business category under top id 1.
     */
    private static void category(String id, String name, String parentId) {
        JsonObject c = new JsonObject();
        c.addProperty("ProdCateId", id);
        c.addProperty("ProdCateName", name);
        c.addProperty("ParentId", parentId);
        server.store.table("prodcates").add(c);
    }

    @Test
    public void serviceCategoryPickReturnsServiceAndBusinessCategory() {
        loginAs(addUser("boss", "123456", "13800000000"));
        category("11", "洗车美容", "1");
        category("111", "精致洗车", "11");
        AddServiceActivity add = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so work posted during creation is done before
        // the view is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(add.findViewById(R.id.service_classify));
        add.findViewById(R.id.service_classify).performClick();
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        // Request code 20 is what the add screen asked for, and the picker is expected to reply
        // with the same number as its result code.
        assertEquals(20, started.requestCode);

        ServiceClassifyContentActivity picker =
                Robolectric.buildActivity(ServiceClassifyContentActivity.class, started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.business_classify_content);
        // First level: only the business category under parent 1 is listed.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row view from getView is passed in, and clicking this first-level row replaces the
        // list with its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The wait checks the row's id and not only the count, because the count is 1 at both
        // levels.
        waitFor(() -> list.getAdapter().getCount() == 1
                && "111".equals(((ProdCateModel) list.getAdapter().getItem(0)).getProdCateId()));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(20, shadowOf(picker).getResultCode());
        // Passing the started intent lets the add screen match the result to request code 20.
        shadowOf(add).receiveResult(started.intent, 20, result);
        // Both names come back: the service category that was picked, and the business category it
        // sits under.
        assertEquals("精致洗车", ((TextView) add.findViewById(R.id.service_classify_name)).getText().toString());
        assertEquals("洗车美容", ((TextView) add.findViewById(R.id.business_classify_name)).getText().toString());
    }
}
