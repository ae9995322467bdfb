/*
 * Drives opening a member card from the dealing screen through settlement, against the server
 * store. storeConsumer and storePackage seed a customer and the package P1. openAndPickPackage
 * builds the dealing screen, runs the package options screen and hands its result back, then waits
 * for the 300.00 receivable. started drains the recorded intents until the wanted screen appears.
 * The tests check toasts, the child rows of the item lists, and the stored membercards and
 * consumers rows. They cover card types picked from the popup, custom cards, a swiped magnetic
 * card and a service added as a gift.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardDealtActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardSettlementActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MembershipCardPackageOptionsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.landicorp.android.eptapi.device.MagCardReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening a member card from the customer screen's "add member card": a package of the shop is picked,
 * its items shown, the customer confirmed and the card paid in cash on the settlement screen.
 */
public class MemberCardDealtTest extends AppTestBase {

    /**
     * Inserts a consumer of shop S1, then copies the generated Id into ConsumerId on the same
     * object. The object therefore parses into a Customer with both fields set.
     * CustomerConsumptionRecordsTest uses it as well.
     */
    static JsonObject storeConsumer() {
        JsonObject row = new JsonObject();
        row.addProperty("ShopId", "S1");
        row.addProperty("Name", "李四");
        row.addProperty("ConsumerName", "李四");
        row.addProperty("Mobile", "13900000001");
        server.store.insert("consumers", "Id", row);
        row.addProperty("ConsumerId", row.get("Id").getAsString());
        return row;
    }

    /** A package as shop set-up saves it: one given service (10 washes, 6 months), one discounted one. */
    static void storePackage() {
        // A price of 300 becomes the 300.00 receivable awaited in openAndPickPackage. Discount 80
        // and ProdDiscount 90 are later shown as 80/90 on the card screen.
        JsonObject p = new JsonObject();
        p.addProperty("CustCardPkgID", "P1");
        p.addProperty("Name", "洗车年卡");
        p.addProperty("PkgType", 1);
        p.addProperty("Status", "1");
        p.addProperty("CompanyID", "S1");
        p.addProperty("Price", "300");
        p.addProperty("RechargeAmount", "200");
        p.addProperty("GiveAmount", "20");
        p.addProperty("ProdDiscount", "90");
        p.addProperty("Discount", "80");
        p.addProperty("EndDay", "12");
        p.addProperty("ISContinueCard", "1");
        JsonObject wash = item("I1", "1", "S9", "洗车", "10", "30");
        // The wax item goes into DisItems and gets its own Price of 100 next to its Amount of 85.
        JsonObject wax = item("I2", "2", "S8", "打蜡", "1", "85");
        wax.addProperty("Price", "100");
        JsonArray items = new JsonArray();
        items.add(wash);
        JsonArray dis = new JsonArray();
        dis.add(wax);
        p.add("Items", items);
        p.add("DisItems", dis);
        // The package is added to the table directly, keeping its own CustCardPkgID P1, instead of
        // going through insert, which assigns a key.
        server.store.table("custcardpkgs").add(p);
    }

    /**
     * Builds one package item. CalcPrice repeats Amount, and the name fills both ObjName and
     * ProdItemName. Every item belongs to P1 and has TopProductId 1.
     */
    private static JsonObject item(String id, String objTyp, String objId, String name, String num, String amount) {
        JsonObject i = new JsonObject();
        i.addProperty("CustCardPkgItemID", id);
        i.addProperty("CustCardPkgID", "P1");
        i.addProperty("ObjTyp", objTyp);
        i.addProperty("ObjID", objId);
        i.addProperty("ObjName", name);
        i.addProperty("ProdItemName", name);
        i.addProperty("Num", num);
        i.addProperty("Amount", amount);
        i.addProperty("CalcPrice", amount);
        i.addProperty("TopProductId", "1");
        i.addProperty("EDay", "6");
        return i;
    }

    /** Lets the stand-in answer until the screen has started the target screen; the intent it was started with. */
    static Intent started(Activity from, Class<? extends Activity> target) {
        // The one-element array lets the polling lambda return the matching intent, because
        // captured locals must be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains every recorded start and skips the ones for other screens. Intents
            // consumed here are gone, so a later getNextStartedActivity will not see them.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Idling the main looper after the click lets posted work and replies run before the caller
     * asserts.
     */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dealing screen for the customer, as the customer screen does. */
    private static MemberCardDealtActivity open(JsonObject consumer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardDealtActivity.class);
        // The customer travels as a Customer parsed from the consumer JSON, so every field set in
        // storeConsumer reaches the screen.
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        return Robolectric.buildActivity(MemberCardDealtActivity.class, intent).setup().get();
    }

    /** Opens the dealing screen as the customer screen does and picks package P1 on the options screen. */
    static MemberCardDealtActivity openAndPickPackage(JsonObject consumer) {
        MemberCardDealtActivity deal = open(consumer);
        // The member-type row starts the package options screen for a result, and that request is
        // read back with getNextStartedActivityForResult.
        click(deal.findViewById(R.id.rl_mcd_memberType));
        Intent pick = shadowOf(deal).getNextStartedActivityForResult().intent;
        assertEquals(MembershipCardPackageOptionsActivity.class.getName(), pick.getComponent().getClassName());
        MembershipCardPackageOptionsActivity options = Robolectric.buildActivity(MembershipCardPackageOptionsActivity.class, pick).setup().get();
        GridView grid = options.findViewById(R.id.gv_mcpo);
        // The grid is expected to offer only P1. populateItems creates its child views, so
        // getChildAt(0) has a view to click.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity shadowOptions = shadowOf(options);
        assertTrue(options.isFinishing());
        // Hands the options screen's result code and intent back to the dealing screen, as the
        // system would when the options screen returns.
        shadowOf(deal).receiveResult(pick, shadowOptions.getResultCode(), shadowOptions.getResultIntent());
        TextView receivable = deal.findViewById(R.id.tv_mcd_ysje);
        waitFor(() -> "300.00".equals(receivable.getText().toString()));
        return deal;
    }

    @Test
    public void foldedDetailsHideTheCardsItemsAndAddButtons() {
        loginAs(addUser("boss", "123456", "13800000000"));
        MemberCardDealtActivity deal = open(storeConsumer());
        click(deal.findViewById(R.id.tv_mcd_klx));
        // The card-type picker is a popup window whose content is a ListView. getView builds a row
        // from its adapter so the row can be clicked even though it is never laid out.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(types.getAdapter().getView(0, null, types)); // 综合卡: 查看详情 shows, the details start folded
        assertTrue(deal.findViewById(R.id.ll_mcd_memberType_check_details).isShown());
        assertTrue(!deal.findViewById(R.id.ll_member_card_dealt_service).isShown());
        click(types.getAdapter().getView(3, null, types)); // 自定义卡: its details open
        assertTrue(deal.findViewById(R.id.ll_member_card_dealt_service).isShown());
        click(deal.findViewById(R.id.ll_mcd_memberType_check_details)); // 隐藏详情
        assertTrue(!deal.findViewById(R.id.ll_member_card_dealt_service).isShown());
        assertTrue(!deal.findViewById(R.id.ll_member_card_dealt_parts).isShown());
    }


    @Test
    public void cardIsOpenedAndPaidInCash() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = storeConsumer();
        storePackage();
        MemberCardDealtActivity deal = openAndPickPackage(consumer);
        // One row under each list matches the package's single item in Items and single item in
        // DisItems.
        assertEquals(1, ((LinearLayout) deal.findViewById(R.id.ll_mcd_memberCard_item)).getChildCount());
        assertEquals(1, ((LinearLayout) deal.findViewById(R.id.ll_member_card_item_preferential)).getChildCount());
        // The generated card code is read before settlement so the stored card can be found by it
        // afterwards.
        String cardCode = ((TextView) deal.findViewById(R.id.et_mcd_hykh)).getText().toString();

        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        Intent settle = started(deal, MemberCardSettlementActivity.class);
        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
        // The cash field starts at the full receivable of 300.00.
        assertEquals("300.00", ((TextView) pay.findViewById(R.id.et_settlement_cash)).getText().toString());
        // On the settlement screen, the control with this id is the one that pays.
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling the success dialog leads to the card screen, whose intent carries the new
        // card's id.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn));
        Intent result = started(pay, MemberCardActivity.class);

        JsonObject card = server.store.find("membercards", "CardCode", cardCode);
        assertEquals(card.get("Id").getAsString(), result.getStringExtra("memberCardId"));
        assertEquals("洗车年卡", card.get("PackageName").getAsString());
        assertEquals(consumer.get("Id").getAsString(), card.get("ConsumerId").getAsString());
        JsonObject wash = card.getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("洗车", wash.get("Name").getAsString());
        assertEquals("10", wash.get("Number").getAsString());
        // Opening the card marks the consumer's row with IsVip 1.
        assertEquals("1", server.store.find("consumers", "Id", consumer.get("Id").getAsString()).get("IsVip").getAsString());
        assertTrue(deal.isFinishing());
        // the card screen shows the package's service and parts discounts
        TextView discounts = Robolectric.buildActivity(MemberCardActivity.class, result).setup().get().findViewById(R.id.tv_mc_fwpjzk);
        waitFor(() -> "80/90".equals(discounts.getText().toString()));
    }

    @Test
    public void settlingWithoutAPackageIsRefused() {
        loginAs(addUser("boss", "123456", "13800000000"));
        MemberCardDealtActivity deal = open(storeConsumer());
        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        // Without a package the settlement is refused with a toast and no screen is started.
        assertEquals("请选择会员卡套餐!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(deal).getNextStartedActivity());
    }

    @Test
    public void customCardNeedsANameAndIsOpened() {
        loginAs(addUser("boss", "123456", "13800000000"));
        MemberCardDealtActivity deal = open(storeConsumer());
        click(deal.findViewById(R.id.tv_mcd_klx));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(types.getAdapter().getView(3, null, types)); // 自定义卡
        ((EditText) deal.findViewById(R.id.tv_mcd_knye)).setText("500");
        ((EditText) deal.findViewById(R.id.tv_mcd_zsje)).setText("50");
        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        assertEquals("会员套餐名称不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) deal.findViewById(R.id.ed_mcd_memberType)).setText("自定义储值卡");
        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        Intent settle = started(deal, MemberCardSettlementActivity.class);
        // The receivable passed to settlement is the typed balance of 500, formatted to two
        // decimals.
        assertEquals("500.00", settle.getStringExtra("receivableAmount"));
        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject card = server.store.table("membercards").get(0);
        // A custom card is stored with PackageId 0 and its typed name. The amounts come back as
        // the decimal strings 500.0 and 50.0.
        assertEquals("0", card.get("PackageId").getAsString());
        assertEquals("自定义储值卡", card.get("PackageName").getAsString());
        assertEquals("500.0", card.get("RechargeAmount").getAsString());
        assertEquals("50.0", card.get("GiveAmount").getAsString());
    }

    @Test
    public void swipedMagneticCardBecomesTheCardNumber() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = storeConsumer();
        storePackage();
        // The build model is set before the screen opens, so the dealing screen uses the
        // terminal's magnetic reader.
        ShadowBuild.setModel("APOS A8"); // the Landi terminal's card reader (the devices' stand-in)
        MemberCardDealtActivity deal = openAndPickPackage(consumer);
        // The swiped number must fill the card number field and switch the card medium to
        // rb_member_card_dealt_ctk.
        MagCardReader.getInstance().swipe("6222021234567890");
        TextView number = deal.findViewById(R.id.et_mcd_hykh);
        waitFor(() -> "6222021234567890".equals(number.getText().toString()));
        assertEquals(R.id.rb_member_card_dealt_ctk, ((RadioGroup) deal.findViewById(R.id.rg_member_card_dealt_kjz)).getCheckedRadioButtonId());

        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        Intent settle = started(deal, MemberCardSettlementActivity.class);
        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class, settle).setup().get();
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = server.store.find("membercards", "CardCode", "6222021234567890");
        assertEquals("1", card.get("MediaType").getAsString()); // magnetic stripe
        // the reader released as the finished screen's onStop does
        MagCardReaderUtil.stopSearch();
        MagCardReaderUtil.unbindDeviceService();
    }

    @Test
    public void givenServiceIsAddedToTheCard() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = storeConsumer();
        storePackage();
        JsonObject polish = new JsonObject(); // a service of the shop, as shop set-up stores it
        polish.addProperty("ItemType", "service");
        polish.addProperty("ProductName", "抛光");
        polish.addProperty("ProdCateID", "11");
        polish.addProperty("Price", "80");
        polish.addProperty("Status", "1");
        polish.addProperty("ShopId", "S1");
        // insert assigns the ProdItemID. Status 1 and ShopId S1 place the service in the shop's
        // list that the services screen shows.
        server.store.insert("proditems", "ProdItemID", polish);
        MemberCardDealtActivity deal = openAndPickPackage(consumer);

        // The service row starts the service picker for a result. Both that request and the
        // returned result pass through CustomerLabelTest.parcelled before use.
        click(deal.findViewById(R.id.ll_member_card_dealt_service));
        ShadowActivity.IntentForResult open = shadowOf(deal).getNextStartedActivityForResult();
        SeviceInformationSetActivity services = Robolectric.buildActivity(SeviceInformationSetActivity.class,
                CustomerLabelTest.parcelled(open.intent)).setup().get();
        ListView list = services.findViewById(R.id.lv_set_service_content);
        // Header and footer rows are subtracted, so exactly one data row, the polishing service,
        // must be listed.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first data row sits right after the headers. Its add icon selects the service before
        // complete returns it.
        click(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_add));
        click(services.findViewById(R.id.ll_service_complete));
        shadowOf(deal).receiveResult(open.intent, shadowOf(services).getResultCode(), CustomerLabelTest.parcelled(shadowOf(services).getResultIntent()));
        // One row under the given-items list is the service returned from the picker.
        assertEquals(1, ((LinearLayout) deal.findViewById(R.id.ll_mcd_zs_lbitem)).getChildCount());

        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        MemberCardSettlementActivity pay = Robolectric.buildActivity(MemberCardSettlementActivity.class,
                started(deal, MemberCardSettlementActivity.class)).setup().get();
        click(pay.findViewById(R.id.ll_member_card_dealt_parts));
        waitFor(() -> "办卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The package's wash is Items[0], so the given service follows it at index 1, stored with
        // Number 1 and Donate true.
        JsonObject given = server.store.table("membercards").get(0).getAsJsonArray("Items").get(1).getAsJsonObject();
        assertEquals("抛光", given.get("Name").getAsString());
        assertEquals("1", given.get("Number").getAsString());
        assertEquals("true", given.get("Donate").getAsString());
    }

    @Test
    public void switchingFromACustomCardToAPackageTypeAsksForAPackage() {
        loginAs(addUser("boss", "123456", "13800000000"));
        MemberCardDealtActivity deal = open(storeConsumer());
        click(deal.findViewById(R.id.tv_mcd_klx));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The custom type is picked first, then 综合卡. The settlement check must still require a
        // package, refusing with a toast and starting nothing.
        click(types.getAdapter().getView(3, null, types)); // 自定义卡
        click(types.getAdapter().getView(0, null, types)); // 综合卡, no package picked
        click(deal.findViewById(R.id.ll_member_card_dealt_settlement));
        assertEquals("请选择会员卡套餐!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(deal).getNextStartedActivity());
    }

    @Test
    public void aDiscountItemWithoutMonthsStillShowsThePackage() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject consumer = storeConsumer();
        storePackage();
        // Blanks EDay on the discount item of P1 in the stored package. The discount row must
        // still be shown after the package is picked.
        server.store.find("custcardpkgs", "CustCardPkgID", "P1").getAsJsonArray("DisItems").get(0).getAsJsonObject().addProperty("EDay", "");
        MemberCardDealtActivity deal = openAndPickPackage(consumer);
        assertEquals(1, ((LinearLayout) deal.findViewById(R.id.ll_member_card_item_preferential)).getChildCount());
    }
}
