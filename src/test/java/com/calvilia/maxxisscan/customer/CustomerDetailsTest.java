/*
 * Opens the customer details screen for a stored consumer who has a member card and, depending on
 * the test, one car. It then follows the links out of it: the card page, reception, card history,
 * adding a card, and the car screen where the car is deleted. Setup is shared through open(). It
 * logs in, seeds the store using helpers from the member card tests, and waits until the name line
 * shows, so every test starts on a loaded screen. The consumer field keeps the seeded record so
 * storeCar and later assertions can use its Id.
 */
package com.calvilia.maxxisscan.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardOperationRecordsActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer details as the customer query opens them: the customer's cars and member cards, and what opens from there. */
public class CustomerDetailsTest extends AppTestBase {

    /**
     * Set by open(). storeCar reads its Id, so open must assign it before storeCar runs.
     */
    private JsonObject consumer;

    /** The details of a customer with a member card, and with a car or none. */
    private CustomerDetailsActivity open(boolean withCar) {
        loginAs(addUser("boss", "123456", "13800000000"));
        consumer = MemberCardDealtTest.storeConsumer();
        // Two labels are added to the consumer before it becomes the intent's Customer; the
        // reception check later expects both of them as stacked rows.
        consumer.add("Labels", new Gson().fromJson("[{\"Id\":\"L1\",\"Name\":\"老客户\"},{\"Id\":\"L2\",\"Name\":\"洗车\"}]", JsonArray.class));
        if (withCar) {
            storeCar();
        }
        // The card is stored whether or not a car exists, so the only difference between
        // open(true) and open(false) is the car.
        MemberCardRenewTest.storeCard(consumer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailsActivity.class);
        intent.putExtra("customer", new Gson().fromJson(consumer, Customer.class));
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.tv_customer_details_name);
        // The name view shows the name and phone joined by a dash; once that text appears, the
        // customer's data has loaded.
        waitFor(() -> "李四-13900000001".equals(name.getText().toString()));
        return details;
    }

    /**
     * Links the car to the customer through ComsumerId, spelled the way the stored records spell
     * it.
     */
    private void storeCar() {
        JsonObject car = new JsonObject();
        car.addProperty("ComsumerId", consumer.get("Id").getAsString());
        car.addProperty("CarCode", "沪D88888");
        car.addProperty("Brand", "大众");
        server.store.insert("cars", "Id", car);
    }

    @Test
    public void listsCarsAndCardsAndOpensACard() {
        CustomerDetailsActivity details = open(true);
        LinearLayout cars = details.findViewById(R.id.ll_customer_details_cars);
        LinearLayout cards = details.findViewById(R.id.ll_customer_details_members);
        waitFor(() -> cars.getChildCount() == 1 && cards.getChildCount() == 1);
        // Car rows and card rows use the same row layout: a car row reads plate-brand, and a card
        // row reads card name-card code.
        assertEquals("沪D88888-大众", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_customer_car_member_code)).getText().toString());
        assertEquals("洗车年卡-MN0001", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_customer_car_member_code)).getText().toString());

        assertReachable(cards.getChildAt(0));
        cards.getChildAt(0).performClick();
        Intent card = shadowOf(details).getNextStartedActivity();
        assertEquals(MemberCardActivity.class.getName(), card.getComponent().getClassName());
        // The card page is opened with type 1.
        assertEquals(1, card.getIntExtra("type", 0));
    }

    @Test
    public void receptionOpensFromTheTitleBarWithTheFirstCar() {
        CustomerDetailsActivity details = open(true);
        LinearLayout cars = details.findViewById(R.id.ll_customer_details_cars);
        waitFor(() -> cars.getChildCount() == 1);
        // The reception entry is the title bar's right icon, identified by its content description
        // because it has no text.
        View reception = details.findViewById(R.id.iv_right);
        assertReachable(reception);
        assertEquals("接待", reception.getContentDescription().toString());
        reception.performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(CustomerCarReceptionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
        // The reception intent carries the first car as a Car extra; here that is the only stored
        // car.
        assertEquals("沪D88888", ((Car) open.getSerializableExtra("car")).getCarCode());
        // the reception stacks the customer's labels and its card page's items and discounts (two of each) at full width
        JsonObject card = server.store.find("membercards", "CardCode", "MN0001");
        // Adding the first item again gives the card two items. This change is made after the
        // intent was built, so the reception screen must load the items and discounts from the
        // store.
        card.getAsJsonArray("Items").add(card.getAsJsonArray("Items").get(0));
        card.add("DisItems", new Gson().fromJson("[{\"ProductName\":\"打蜡\",\"Discount\":\"80\"},{\"ProductName\":\"抛光\",\"Discount\":\"80\"}]", JsonArray.class));
        CustomerCarReceptionActivity screen = Robolectric.buildActivity(CustomerCarReceptionActivity.class, open).setup().get();
        // Waiting on the item container makes sure the card data has arrived before the looper is
        // idled and the rows are checked.
        waitFor(() -> screen.findViewById(R.id.ll_member_card_item) != null && ((ViewGroup) screen.findViewById(R.id.ll_member_card_item)).getChildCount() == 2);
        // Idling the main looper lets posted work and pending layout run before the row positions
        // are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertRowsStack(screen.findViewById(R.id.ll_car_reception_label_items), 2);
        assertRowsStack(screen.findViewById(R.id.ll_member_card_item), 2);
        assertRowsStack(screen.findViewById(R.id.ll_member_card_item_preferential), 2);
        assertReachable(screen.findViewById(R.id.rl_member_card_name)); // the card page's card picker, below its rows
        // the title bar's one back control closes the details
        View back = details.findViewById(R.id.iv_left);
        assertReachable(back);
        back.performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void memberCardRecordsOpenFromDetails() {
        // The history entry is reachable and works even when the customer has no car.
        CustomerDetailsActivity details = open(false);
        assertReachable(details.findViewById(R.id.ll_customer_memberCard_record));
        details.findViewById(R.id.ll_customer_memberCard_record).performClick();
        Intent records = shadowOf(details).getNextStartedActivity();
        MemberCardOperationRecordsActivity screen = Robolectric.buildActivity(MemberCardOperationRecordsActivity.class, records).setup().get();
        // The history screen is built from the started intent and identified by its title text.
        assertEquals("会员卡操作历史记录", ((TextView) screen.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void cardsShowWithoutACarAndANewCardNeedsACarFirst() {
        CustomerDetailsActivity details = open(false);
        LinearLayout cards = details.findViewById(R.id.ll_customer_details_members);
        waitFor(() -> cards.getChildCount() == 1);
        assertReachable(details.findViewById(R.id.ll_customer_details_add_member));
        details.findViewById(R.id.ll_customer_details_add_member).performClick();
        // Without a car, the add-card entry only shows a toast and starts nothing.
        assertEquals("请先添加车辆!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void carIsDeletedFromItsScreen() {
        CustomerDetailsActivity details = open(true);
        LinearLayout cars = details.findViewById(R.id.ll_customer_details_cars);
        waitFor(() -> cars.getChildCount() == 1);
        assertReachable(cars.getChildAt(0).findViewById(R.id.tv_customer_car_member_code));
        // Tapping the car row's text opens the car screen for that car, which shows its plate in
        // the form.
        cars.getChildAt(0).findViewById(R.id.tv_customer_car_member_code).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        CarActivity car = Robolectric.buildActivity(CarActivity.class, open).setup().get();
        assertEquals("沪D88888", ((TextView) car.findViewById(R.id.et_car_code)).getText().toString());

        // The looper is idled before the delete control is checked, so work the car screen posted
        // during start has already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertReachable(car.findViewById(R.id.ll_car_delete));
        car.findViewById(R.id.ll_car_delete).performClick();
        // Deleting asks for confirmation in a dialog, and only its confirm button goes on to
        // remove the car.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(car::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // No car is left in the store for this consumer, so the delete reached the store and did
        // more than close the screen.
        assertTrue(server.store.where("cars", "ComsumerId", consumer.get("Id").getAsString()).isEmpty());
    }
}
