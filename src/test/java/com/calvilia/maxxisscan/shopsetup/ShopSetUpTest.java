/*
 * Covers two set-up screens. The first is the business-class picker, opened directly with the
 * parentId extra that the add-service screen would pass. The second is the boss reminder page,
 * which is only checked for its title and code image. Categories are seeded in the server store
 * with an order value. The picker's reply is read from the activity's shadow instead of being
 * delivered to a caller.
 */
package com.calvilia.maxxisscan.shopsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.BusinessClasifyContentActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.BossWeChatRemindActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Shop set-up: picking a business class for a new service, and the boss WeChat reminder page. */
public class ShopSetUpTest extends AppTestBase {

    @Before
    public void login() {
        loginAs(addUser("boss", "123456", "13800000000"));
    }

    /**
     * Adds a category with an OrderValue, which the picker's list is expected to sort by.
     */
    private static void category(String id, String name, String parentId, int order) {
        JsonObject c = new JsonObject();
        c.addProperty("ProdCateId", id);
        c.addProperty("ProdCateName", name);
        c.addProperty("ParentId", parentId);
        c.addProperty("OrderValue", order);
        server.store.table("prodcates").add(c);
    }

    @Test
    public void picksABusinessClassForAService() {
        category("12", "常规养护", "1", 2);
        category("11", "洗车美容", "1", 1);
        // The rows are seeded out of order, with one of them under another parent. The picker must
        // list only parent 1's two rows and put order value 1 first.
        category("21", "轮胎", "2", 1);
        // as the add-service screen opens it: parentId 1, request code 21
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessClasifyContentActivity.class);
        intent.putExtra("parentId", 1);
        BusinessClasifyContentActivity activity = Robolectric.buildActivity(BusinessClasifyContentActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.business_classify_content);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView builds the row straight from the adapter, so its text is checked without relying
        // on the list's own layout.
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_popup_item);
        assertEquals("洗车美容", first.getText().toString());

        // Clicks the second row, the one with order value 2, which is category 12.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(21, shadow.getResultCode());
        // The reply carries the picked id and name as string extras, and the picker closes itself.
        assertEquals("12", shadow.getResultIntent().getStringExtra("BusinessID"));
        assertEquals("常规养护", shadow.getResultIntent().getStringExtra("BusinessName"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void showsTheBossWeChatCode() {
        BossWeChatRemindActivity activity = Robolectric.buildActivity(BossWeChatRemindActivity.class).setup().get();
        // The title is read from the shared title-bar view.
        assertEquals("老板微信提醒", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.iv_bwr_ewm));
    }
}
