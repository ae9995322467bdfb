/*
 * Runs the plate-reception screen under Robolectric against the in-memory test server and checks
 * that it shows either a found customer's panel or the no-customer panel with its buttons. Each
 * test stores a consumer and a car, logs a shop user in and opens the screen with an empty
 * carCode. It then supplies a plate by one route: the plate keyboard's result, the seven typed
 * boxes, the camera's result, the customer query's result or the history popup. lookUp chains
 * login, open, the tap on the plate field and the keyboard's answer, and showsLiSi waits for the
 * found panel. Lookups answer asynchronously, so every check on their outcome goes through waitFor
 * polling.
 */
package com.calvilia.maxxisscan.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.ReceptionCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.VehicleConditionCheckActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reception by plate (接车): a found customer's page, or the buttons for a plate no customer has, never both. */
public class ReceptionCarTest extends ReceptionTestSupport {

    /** Li Si's car stored, a shop user logged in, the screen opened. */
    private ReceptionCarActivity openWithLiSisCar() {
        // storeConsumer() returns the stored consumer row, and the car is stored under that row's
        // generated ConsumerId so the plate leads back to it.
        storeCar(storeConsumer().get("ConsumerId").getAsString());
        // Login comes before open(), so the screen is created with a shop user already in place.
        loginAs(addUser("shop1", "123456", "13800000001"));
        return open();
    }

    private ReceptionCarActivity open() {
        // The carCode extra is empty, so the screen starts with no plate of its own and each test
        // supplies one afterwards.
        ReceptionCarActivity screen = Robolectric.buildActivity(ReceptionCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceptionCarActivity.class).putExtra("carCode", "")).setup().get();
        // Idling the main looper runs the work posted during setup before the screen is handed
        // back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps the control; the page it opens for a result, if any. */
    private static Intent tap(ReceptionCarActivity screen, int id) {
        // performClick fires even on a hidden view, so reachability is asserted first to fail on a
        // control a user could not tap.
        assertReachable(screen.findViewById(id));
        screen.findViewById(id).performClick();
        // getNextStartedActivityForResult consumes the recorded start, so a second tap never sees
        // the first tap's page; null means this tap started nothing for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /** The plate typed on the plate keyboard page the screen opens (request 29). */
    private ReceptionCarActivity lookUp(String plate) {
        loginAs(addUser("shop1", "123456", "13800000001"));
        ReceptionCarActivity screen = open();
        // The intent started by tapping the plate field is answered with 29 as the result code and
        // the plate under "cph", as the keyboard page would return it.
        shadowOf(screen).receiveResult(tap(screen, R.id.et_rc_cph), 29, new Intent().putExtra("cph", plate));
        return screen;
    }

    /** The found customer's page, with 消费下单. */
    private static void showsLiSi(ReceptionCarActivity screen) {
        // Both conditions are polled together: the no-data panel gone and the name filled in prove
        // the lookup finished and found the customer, not only that a panel hid.
        waitFor(() -> screen.findViewById(R.id.ll_rc_noData).getVisibility() == View.GONE
                && "李四".equals(((TextView) screen.findViewById(R.id.tv_rc_khxm)).getText().toString()));
        assertReachable(screen.findViewById(R.id.ll_rc_consumption_order));
    }

    @Test
    public void anUnknownPlateShowsNoCustomerPage() {
        // This plate has no stored car, so the lookup finds no one.
        ReceptionCarActivity screen = lookUp("沪Z99999");
        // The no-data panel visible and the customer content gone together mark a lookup that came
        // back empty.
        waitFor(() -> screen.findViewById(R.id.ll_rc_noData).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.fl_rc_context).getVisibility() == View.GONE);
        assertReachable(screen.findViewById(R.id.btn_rc_tjkh)); // 添加客户
        assertReachable(screen.findViewById(R.id.btn_rc_xfkd)); // 消费开单
        // isShown is false when the view or any ancestor is hidden, so the customer's controls are
        // proven off-screen while still in the layout.
        assertFalse(screen.findViewById(R.id.ll_rc_consumption_order).isShown()); // the customer's 消费下单
        assertFalse(screen.findViewById(R.id.rb_rc_hyk).isShown());
    }

    @Test
    public void aCustomersPlateShowsNoButtonsForAnUnknownOne() {
        // The consumer's Id is set to C1, which the member card rows below use as their
        // ConsumerId.
        String owner = storeConsumer("Id", "C1").get("ConsumerId").getAsString();
        for (int i = 0; i < 8; i++) { // more cars and cards than 200dp holds
            storeCar(owner);
            // Each card gets its own CardCode, so eight distinct cards are stored for the same
            // shop and consumer.
            server.store.insert("membercards", "Id", new JsonParser().parse("{ConsumerId:'C1',ShopId:'S1',PkgCompanyId:'S1',CardCode:'VIP" + i + "'}").getAsJsonObject());
        }
        ReceptionCarActivity screen = lookUp("沪A12345");
        showsLiSi(screen);
        // The grid is polled until all eight cards are in it, so the layout checks below never run
        // on a partial list.
        waitFor(() -> ((GridView) screen.findViewById(R.id.gv_rc_memberCard)).getCount() == 8);
        assertRowsStack((GridView) screen.findViewById(R.id.gv_rc_car), 8);
        // The tab tap starts no page, so tap's returned intent is ignored.
        tap(screen, R.id.rb_rc_hyk); // the member cards' tab
        // Runs the tab switch's posted work before the card grid is measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertRowsStack((GridView) screen.findViewById(R.id.gv_rc_memberCard), 8);
        assertFalse(screen.findViewById(R.id.btn_rc_tjkh).isShown());
        assertFalse(screen.findViewById(R.id.btn_rc_xfkd).isShown());
    }

    @Test
    public void aDisabledCustomersPlateShowsNoReceptionMenu() {
        // Status "0" stores the consumer as disabled, with the car attached as usual.
        storeCar(storeConsumer("Status", "0").get("ConsumerId").getAsString()); // 停用
        ReceptionCarActivity screen = lookUp("沪A12345");
        // The toast is polled because the lookup answers asynchronously and only then reports the
        // disabled customer.
        waitFor(() -> "客户已被停用!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.menu).isShown()); // the floating menu of the customer's pages
    }

    @Test
    public void carCheckFromTheMenuWithoutAMaintenanceCheckTemplateSaysSo() {
        // The only check model on the back end is named 标准查车; the test expects the car check to
        // treat that as having no maintenance check template.
        server.store.table("checkmodels").add(new JsonParser().parse("{CarCheckModelId:'M1',ModelName:'标准查车',ModelType:'1'}").getAsJsonObject());
        storeCar(storeConsumer().get("ConsumerId").getAsString());
        ReceptionCarActivity screen = lookUp("沪A12345");
        showsLiSi(screen);
        ((FloatingActionsMenu) screen.findViewById(R.id.menu)).expand();
        // Idling lets the expanded menu's items appear before tap's reachability check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(screen, R.id.menu_ckjc); // 车况检测
        waitFor(() -> "请在PC端添加保养查车模版".equals(ShadowToast.getTextOfLatestToast()));
        // The action ends with the toast, and the latest dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plateTypedOnTheScreenFindsItsCustomer() {
        ReceptionCarActivity screen = openWithLiSisCar();
        // Seven boxes take one character of the plate each.
        int[] boxes = {R.id.et_car_code_input_one, R.id.et_car_code_input_two, R.id.et_car_code_input_three,
                R.id.et_car_code_input_four, R.id.et_car_code_input_five, R.id.et_car_code_input_six, R.id.et_car_code_input_seven};
        // substring(i, i + 1) gives one UTF-16 unit per box; every character of 沪A12345 is a
        // single unit, so box one gets 沪 and box seven gets 5.
        for (int i = 0; i < 7; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText("沪A12345".substring(i, i + 1));
        }
        // The confirm control starts the lookup for the plate in the boxes.
        tap(screen, R.id.ll_reception_qd);
        showsLiSi(screen);
    }

    @Test
    public void recognisedPlateFindsItsCustomer() {
        ReceptionCarActivity screen = openWithLiSisCar();
        // The photo-recognition control starts the camera page for a result, and its intent is
        // what gets answered.
        Intent camera = tap(screen, R.id.ll_reception_cpsbsr); // 拍照识别
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // RESULT_OK with carCode is how the recognised plate comes back.
        shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("carCode", "沪A12345"));
        showsLiSi(screen);
    }

    @Test
    public void chosenCustomerIsFound() {
        ReceptionCarActivity screen = openWithLiSisCar();
        Intent query = tap(screen, R.id.ll_reception_xzkh); // 选择客户
        assertEquals(CustomerQueryActivity.class.getName(), query.getComponent().getClassName());
        Customer chosen = new Customer();
        chosen.setCarCode("沪A12345");
        // The returned Customer carries only a plate and no name, yet the stored customer's name
        // must appear, so the screen looks the plate up rather than showing the returned object.
        shadowOf(screen).receiveResult(query, 49, new Intent().putExtra("customer", chosen));
        showsLiSi(screen);
    }

    @Test
    public void plateFromTheHistoryIsLookedUpAgain() {
        storeCar(storeConsumer().get("ConsumerId").getAsString());
        // The first lookup leaves the plate in the history that a fresh screen reads.
        showsLiSi(lookUp("沪A12345"));
        ReceptionCarActivity again = open();
        tap(again, R.id.ll_rc_lsjl); // 历史记录
        // The history shows as a popup whose content view is the ListView of plates.
        ListView plates = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first row is built from the adapter and clicked directly; it holds the one plate
        // looked up before.
        plates.getAdapter().getView(0, null, plates).performClick();
        showsLiSi(again);
    }

    @Test
    public void basicInfoFromTheCheckMenuShowsNoPanelBeforeALookupAndStartsOnTheCarsTab() {
        storeCar(storeConsumer().get("ConsumerId").getAsString());
        loginAs(addUser("shop1", "123456", "13800000001"));
        // The vehicle check opens with the plate as carCode, as it would for a known car.
        VehicleConditionCheckActivity check = Robolectric.buildActivity(VehicleConditionCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleConditionCheckActivity.class).putExtra("carCode", "沪A12345")).setup().get();
        // The plate field is checked for null first because it may not be in the layout until the
        // check page has loaded.
        waitFor(() -> check.findViewById(R.id.tv_cha_che_jbxx_cphm) != null
                && "沪A12345".equals(((TextView) check.findViewById(R.id.tv_cha_che_jbxx_cphm)).getText().toString()));
        ((FloatingActionsMenu) check.findViewById(R.id.menu)).expand();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(check.findViewById(R.id.menu_jbxx)); // 基本信息
        check.findViewById(R.id.menu_jbxx).performClick();
        // The reception screen is built from the very intent the basic-info item started, so it
        // receives exactly the extras the check page set.
        ReceptionCarActivity screen = Robolectric.buildActivity(ReceptionCarActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        // Neither the no-data panel nor the customer panel shows before any plate is looked up.
        assertEquals(0, shown(screen, R.id.ll_rc_noData, R.id.fl_rc_context));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_rc_cl)).isChecked()); // 车辆
        // The checked cars tab is marked by white text.
        assertEquals(screen.getResources().getColor(R.color.white), ((RadioButton) screen.findViewById(R.id.rb_rc_cl)).getCurrentTextColor());
        shadowOf(screen).receiveResult(tap(screen, R.id.et_rc_cph), 29, new Intent().putExtra("cph", "沪A12345"));
        showsLiSi(screen);
        // After the lookup the cars tab stays selected, so the car grid shows and the card grid
        // stays hidden.
        assertTrue(screen.findViewById(R.id.gv_rc_car).isShown());
        assertFalse(screen.findViewById(R.id.gv_rc_memberCard).isShown());
    }
}
