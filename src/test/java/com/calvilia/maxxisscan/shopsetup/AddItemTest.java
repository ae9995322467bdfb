/*
 * Opens the add-part and add-service screens with type 1, as an order's picker does, and saves new
 * items into the proditems table. Each test answers the classify picker with a fake category
 * result before typing a name and price, so the saved row carries that category id. A successful
 * save finishes the screen with a result code: 25 for a part, 24 for a service. For a part, the
 * result intent also carries the stored ProdItemID. Other tests check that a part without a name
 * is refused and that wholesale and cost fields stay hidden.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddAccessoriesActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddServiceActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Part;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Shop set-up: adding a part and a service, as the service/part picker of an order opens the screens (type 1). */
public class AddItemTest extends AppTestBase {

    @Before
    public void login() {
        loginAs(addUser("boss", "123456", "13800000000"));
    }

    /**
     * Each screen here opens with type 1; the generic bound lets the helper return the concrete
     * activity class.
     */
    private static <T extends Activity> T open(Class<T> c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    @Test
    public void addsAPartAndReturnsIt() {
        AddAccessoriesActivity activity = open(AddAccessoriesActivity.class);
        for (int id : new int[]{R.id.accessories_delete, R.id.ll_pfj_one, R.id.tv_yijianadd_ts}) { // edit-only, wholesale-only, other shop's
            assertEquals(android.view.View.GONE, activity.findViewById(id).getVisibility());
        }
        assertReachable(activity.findViewById(R.id.iv_left));
        assertReachable(activity.findViewById(R.id.peijian_classify));
        // The category screen is never built. Its started intent is popped and answered with
        // RESULT_OK and a ProdCateModel whose id, 21, must reach the stored part.
        click(activity.findViewById(R.id.peijian_classify));
        ShadowActivity shadow = shadowOf(activity);
        ProdCateModel cate = new ProdCateModel();
        cate.setProdCateId("21");
        cate.setProdCateName("轮胎");
        Intent picked = new Intent().putExtra("ProdCateModel", cate).putExtra("BusinessID", "12").putExtra("BusinessName", "常规养护");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertReachable(activity.findViewById(R.id.yjadd_pjName)); // typed into
        ((EditText) activity.findViewById(R.id.yjadd_pjName)).setText("玛吉斯 205/55R16");
        ((EditText) activity.findViewById(R.id.yjadd_pjPrice)).setText("450");

        assertReachable(activity.findViewById(R.id.pj_save));
        click(activity.findViewById(R.id.pj_save));
        // Saving goes through the server, so the test waits for the screen to finish instead of
        // checking at once.
        waitFor(activity::isFinishing);

        List<JsonObject> parts = server.store.where("proditems", "ItemType", "part");
        assertEquals(1, parts.size());
        assertEquals("玛吉斯 205/55R16", parts.get(0).get("ProductName").getAsString());
        assertEquals("21", parts.get(0).get("ProdCateID").getAsString());
        // Result code 25 marks a returned part; the service test expects 24.
        assertEquals(25, shadow.getResultCode());
        Part back = (Part) shadow.getResultIntent().getSerializableExtra("part");
        // The Part in the result must hold the id the store gave the new row.
        assertEquals(parts.get(0).get("ProdItemID").getAsString(), back.getProdItemID());
    }

    @Test
    public void refusesAPartWithoutAName() {
        AddAccessoriesActivity activity = open(AddAccessoriesActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        click(activity.findViewById(R.id.peijian_classify));
        ProdCateModel cate = new ProdCateModel();
        cate.setProdCateId("21");
        // Only a category and a price are given; the name box is left empty.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ProdCateModel", cate));
        ((EditText) activity.findViewById(R.id.yjadd_pjPrice)).setText("450");
        click(activity.findViewById(R.id.pj_save));
        // The refusal comes before any save, so the proditems table must stay empty.
        assertEquals("配件名称不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("proditems").isEmpty());
    }

    @Test
    public void addsAService() {
        AddServiceActivity activity = open(AddServiceActivity.class);
        for (int id : new int[]{R.id.serivce_delete, R.id.ll_pfj_one, R.id.tv_yijianadd_service_ts}) {
            assertEquals(android.view.View.GONE, activity.findViewById(id).getVisibility());
        }
        assertReachable(activity.findViewById(R.id.iv_left));
        assertReachable(activity.findViewById(R.id.service_classify));
        click(activity.findViewById(R.id.service_classify));
        ShadowActivity shadow = shadowOf(activity);
        // Services take their category as plain extras rather than a ProdCateModel; ProdCateID 11
        // is what the stored service must carry.
        Intent picked = new Intent().putExtra("ServiceClassify", "洗车").putExtra("ProdCateID", "11")
                .putExtra("BusinessID", "11").putExtra("BusinessName", "洗车美容");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertReachable(activity.findViewById(R.id.yjadd_serviceName)); // typed into
        ((EditText) activity.findViewById(R.id.yjadd_serviceName)).setText("精洗");
        ((EditText) activity.findViewById(R.id.yjadd_servicePrice)).setText("60");

        assertReachable(activity.findViewById(R.id.serivce_save));
        click(activity.findViewById(R.id.serivce_save));
        waitFor(activity::isFinishing);

        List<JsonObject> services = server.store.where("proditems", "ItemType", "service");
        assertEquals(1, services.size());
        assertEquals("11", services.get(0).get("ProdCateID").getAsString());
        assertEquals(24, shadow.getResultCode());
    }

    @Test
    public void retailFormsShowNoWholesalePricesNorCostsNotAllowed() {
        AddAccessoriesActivity part = open(AddAccessoriesActivity.class);
        assertTrue(part.findViewById(R.id.et_yjadd_cqsl).isShown()); // a new part's opening stock
        assertTrue(!part.findViewById(R.id.et_pfj_one_add_pjPrice).isShown()); // wholesale prices: maxxis 892 only
        // The permission is cleared before the service screen is built, so that screen opens
        // without the cost right.
        com.calvilia.maxxisscan.utils.SharedTools.saveData(com.calvilia.maxxisscan.utils.SharedTools.Permission, ""); // no 服务成本 right
        AddServiceActivity service = open(AddServiceActivity.class);
        assertTrue(!service.findViewById(R.id.et_pfj_two_add_pjPrice).isShown());
        assertTrue(!service.findViewById(R.id.et_yjadd_cbj).isShown());
    }
}
