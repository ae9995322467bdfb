/*
 * Tests ServicePackagingActivity, from which service packages are picked into an order. Packages
 * are seeded into the test server's store. A test ticks a package's checkbox and confirms with
 * tv_right in the title bar, then reads LinkedHashMapShare's memory map, the in-memory order keyed
 * by product item id. That map is a shared instance that outlives each activity, so it is cleared
 * before and after every test. Confirming sets result code 40 and closes the screen; a toast and
 * an open screen mean the confirmation was refused.
 */
package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.ServicePackagingActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shop set-up: service packages, picked into an order as the order screen opens the list (request 40). */
public class ServicePackagingTest extends AppTestBase {

    /**
     * Set by open before each test and shared by all of them.
     */
    private ServicePackagingActivity activity;
    private ListView list;

    @Before
    public void open() {
        loginAs(addUser("boss", "123456", "13800000000"));
        // Cleared first so no item left by an earlier test is counted in this one.
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        // Package SP1 of company S1 holds the service P1 at quantity 1 and the part P2 at quantity
        // 4; SP2 belongs to S2 and has no items. The lenient parse accepts the single quotes and
        // the unquoted keys.
        server.store.table("servicepackages").add(new JsonParser().parse("{SPId:'SP1',SPName:'保养套餐',Sum:'2',CompanyId:'S1',Status:1,"
                + "ServicePKItem:[{SPIId:'1',ProdItemId:'P1',ObjName:'精洗',Type:'1',Quantity:1,OldPrice:'60'},"
                + "{SPIId:'2',ProdItemId:'P2',ObjName:'美孚机油',Type:'2',Quantity:4,OldPrice:'80'}]}").getAsJsonObject());
        server.store.table("servicepackages").add(new JsonParser().parse("{SPId:'SP2',SPName:'别店套餐',CompanyId:'S2',ServicePKItem:[]}").getAsJsonObject());
        activity = Robolectric.buildActivity(ServicePackagingActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_set_service_packaging);
        // Only one of the two packages is listed, so the wait is for exactly one row besides
        // headers and footers.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @After
    public void forgetTheOrder() {
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
    }

    @Test
    public void putsTheChosenPackagesServicesAndPartsIntoTheOrder() {
        // Waits until a package row, recognised by its checkbox, has been laid out.
        waitFor(() -> list.findViewById(R.id.cb) != null);
        click(list.findViewById(R.id.ll_item)); // opens the package: its service and part stand one under another
        assertRowsStack(list.findViewById(R.id.ll_content), 2);
        assertReachable(list.findViewById(R.id.cb));
        click(list.findViewById(R.id.cb));
        assertTrue(activity.findViewById(R.id.tv_right).isShown()); // 确定, in the title bar
        assertEquals(R.id.rl_base_title, ((android.view.View) activity.findViewById(R.id.tv_right).getParent()).getId());
        click(activity.findViewById(R.id.tv_right));

        // The result code 40 is what the order screen gets back.
        assertEquals(40, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Map<String, ProdItemModel> order = LinkedHashMapShare.getInstance().getMemoryMap();
        // The item of Type 1 lands as 服务 with its count in getSelectNumber; the Type 2 item lands
        // as 配件 with its quantity 4 as the double getSelectNumberPart.
        assertEquals("服务", order.get("P1").getProdType());
        assertEquals(1, order.get("P1").getSelectNumber());
        assertEquals("配件", order.get("P2").getProdType());
        assertEquals(4.0, order.get("P2").getSelectNumberPart(), 0);
    }

    @Test
    public void asksForAPackageWhenNoneIsChosen() {
        // With nothing ticked, 确定 shows a toast, leaves the screen open and writes nothing to the
        // order.
        click(activity.findViewById(R.id.tv_right));
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(LinkedHashMapShare.getInstance().getMemoryMap().isEmpty());
    }

    @Test
    public void theTitleBarsCloseIconClosesTheScreen() {
        android.view.View close = activity.findViewById(R.id.iv_close);
        assertTrue(close.isShown());
        assertEquals(R.id.rl_base_title, ((android.view.View) close.getParent()).getId());
        click(close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingAgainAfterAnEmptyPackageCountsTheItemsOnce() {
        // A third package with no items and Sum "0". Searching 套餐 matches both S1 packages, so two
        // rows are expected.
        server.store.table("servicepackages").add(new JsonParser().parse("{SPId:'SP3',SPName:'空套餐',Sum:'0',CompanyId:'S1',Status:1,ServicePKItem:[]}").getAsJsonObject());
        ((android.widget.EditText) activity.findViewById(R.id.et_ss_ssgjc)).setText("套餐");
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        java.util.List<android.view.View> boxes = new java.util.ArrayList<>();
        // The checkboxes are collected anew on each poll, because the list may still be recreating
        // its rows while it loads.
        waitFor(() -> {
            boxes.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.cb) != null) {
                    boxes.add(list.getChildAt(i).findViewById(R.id.cb));
                }
            }
            return boxes.size() == 2;
        });
        for (android.view.View box : boxes) {
            assertReachable(box);
            click(box);
        }
        click(activity.findViewById(R.id.tv_right));
        // With the empty package ticked, confirmation is refused with a toast and the screen stays
        // open.
        assertEquals("服务配件空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        click(boxes.get(1)); // 空套餐 unchecked again
        click(activity.findViewById(R.id.tv_right));
        assertTrue(activity.isFinishing());
        Map<String, ProdItemModel> order = LinkedHashMapShare.getInstance().getMemoryMap();
        // After the refused attempt and a second confirmation, P1 still counts 1 and P2 4.0, so
        // the refused attempt added nothing.
        assertEquals(1, order.get("P1").getSelectNumber());
        assertEquals(4.0, order.get("P2").getSelectNumberPart(), 0);
    }
}
