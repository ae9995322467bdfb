/*
 * Checks the shop's staff screens under Robolectric against the test server's store. Each test
 * logs in as a boss account from the base class, then drives one of three screens: the staff list
 * with its search box, the add-employee form, or the permissions screen. Each test then reads the
 * result back from `server.store` or from the latest toast. The add and permission tests wait with
 * `await` for the screen to finish or the row to change, because saving goes through a request.
 * The validation test asserts at once, since it is refused before any request.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.AddEmployeesActivity;
import com.calvilia.maxxisscan.activity.PermissionsActivity;
import com.calvilia.maxxisscan.activity.StaffManagementActivity;
import com.calvilia.maxxisscan.entity.Employees;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Staff management: add an employee (who can then log in), and hand out permissions. */
public class StaffTest extends AccountTestBase {

    @Test
    public void staffScreenListsTheShopsAccountsOnly() {
        // Only the third account below is moved to shop S2. The first two keep the shop that
        // `addUser` gives them, and the list must show just those two.
        loginAs(addUser("boss", "123456", "13800000000"));
        addUser("clerk1", "abcdef", "13900000000");
        addUser("other", "abcdef", "13700000000").addProperty("WCustId", "S2");
        StaffManagementActivity a = Robolectric.buildActivity(StaffManagementActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        // both accounts of shop S1, each row as tall as its content, not the whole list
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // `getChildAt(0)` is the first laid-out row view, not adapter data, so its measured height
        // can be set against the list's.
        android.view.View first = list.getChildAt(0);
        assertTrue(first.getHeight() < list.getHeight());
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("店长", ((TextView) first.findViewById(R.id.tv_zc)).getText().toString());
        assertEquals("在职", ((TextView) first.findViewById(R.id.tv_zt)).getText().toString());
    }

    @Test
    public void searchListsTheEmployeesOfThatName() {
        loginAs(addUser("boss", "123456", "13800000000"));
        addUser("clerk1", "abcdef", "13900000000").addProperty("RealName", "李四");
        StaffManagementActivity a = Robolectric.buildActivity(StaffManagementActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.RecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertReachable(a.findViewById(R.id.et_sousuo));
        // The boss row's name shown in the other test has no 李, so the filter is expected to match
        // by part of the real name and take the list from 2 rows to 1.
        type(a, R.id.et_sousuo, "李");
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void newEmployeeIsSavedAsAShopAccount() {
        loginAs(addUser("boss", "123456", "13800000000"));
        AddEmployeesActivity add = Robolectric.buildActivity(AddEmployeesActivity.class).setup().get();
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_user, "lisi01");
        type(add, R.id.et_password, "abcdef");
        type(add, R.id.et_phone, "13900000000");
        // Tapping the position field opens the job popup, whose rows set the field's text.
        click(add, R.id.tv_zw);
        // the screen keeps its popup in a field; Robolectric lists no popups
        PopupWindow jobs = (PopupWindow) field(add, "JobPop");
        assertTrue(jobs.isShowing());
        // The 库管 row of the popup is tapped directly on its content view, since the popup is
        // reached only through the screen's field.
        jobs.getContentView().findViewById(R.id.tv_kg).performClick();
        assertEquals("库管", ((TextView) add.findViewById(R.id.tv_zw)).getText().toString());
        click(add, R.id.ll_save);

        // Saving posts to the server and the screen finishes only on success, so the store is read
        // after that.
        await(add::isFinishing);
        JsonObject saved = server.store.find("users", "UserName", "lisi01");
        assertEquals("李四", saved.get("RealName").getAsString());
        assertEquals("库管", saved.get("Position").getAsString());
        // The form has no shop field, so the new account takes the logged-in boss's shop.
        assertEquals("S1", saved.get("WCustId").getAsString());
        assertEquals("abcdef", saved.get("PassWord").getAsString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortAccountNameIsRefused() {
        loginAs(addUser("boss", "123456", "13800000000"));
        AddEmployeesActivity add = Robolectric.buildActivity(AddEmployeesActivity.class).setup().get();
        type(add, R.id.et_name, "李四");
        // "lisi" has 4 characters and is refused, while "lisi01" above has 6 and is accepted.
        type(add, R.id.et_user, "lisi");
        type(add, R.id.et_password, "abcdef");
        type(add, R.id.et_phone, "13900000000");
        click(add, R.id.ll_save);
        // No `await` is needed: the length check runs on tap, before any request, so the toast is
        // already there.
        assertEquals("账号长度需要大于5位", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The refused account never reaches the store.
        assertNull(server.store.find("users", "UserName", "lisi"));
    }

    @Test
    public void takenAccountNameShowsTheServersMessage() {
        loginAs(addUser("boss", "123456", "13800000000"));
        AddEmployeesActivity add = Robolectric.buildActivity(AddEmployeesActivity.class).setup().get();
        // This account is added after the form opened, so only the server can know the name is
        // taken. That is why the toast is awaited rather than asserted at once.
        addUser("boss01", "x", "13700000000");
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_user, "boss01");
        type(add, R.id.et_password, "abcdef");
        type(add, R.id.et_phone, "13900000000");
        click(add, R.id.ll_save);
        await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void permissionsTickedAreSaved() {
        loginAs(addUser("boss", "123456", "13800000000"));
        JsonObject clerk = addUser("clerk1", "abcdef", "13900000000");
        // An empty array lets the later wait see the save by the array growing.
        clerk.add("Powers", new JsonArray());
        // Only the employee id is set, so the screen has to fetch the permission tree itself.
        Employees e = new Employees();
        e.setEmployeeId(clerk.get("CustomerId").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class);
        intent.putExtra("Employees", e);
        PermissionsActivity p = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) p.findViewById(R.id.rcv);
        // The adapter stays null until the permission list arrives, and more than one child means
        // the rows are laid out.
        await(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight());
        CheckBox first = (CheckBox) list.getChildAt(0).findViewById(R.id.cb);
        assertFalse(first.isChecked());
        assertReachable(first);
        first.performClick();
        assertReachable(p.findViewById(R.id.ll_t));
        click(p, R.id.ll_t); // unfolds the children, each with its own tick
        // Runs the layout posted by the unfold, so the nested list has children to reach.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertReachable(((RecyclerView) list.getChildAt(0).findViewById(R.id.rcv_item)).getChildAt(0).findViewById(R.id.cb_item));
        click(p, R.id.ll_save);
        // The test keeps the returned row and expects the server's save to land in that same
        // object.
        await(() -> clerk.getAsJsonArray("Powers").size() > 0);
        // Only the parent box was clicked, yet both the parent's code and one of its children's
        // codes are saved.
        assertTrue(clerk.getAsJsonArray("Powers").contains(new JsonPrimitive(9100)));
        assertTrue(clerk.getAsJsonArray("Powers").contains(new JsonPrimitive(91001)));
    }
}
