package com.calvilia.maxxisscan.shopsetup;

import static com.calvilia.maxxisscan.shopsetup.MaintenanceRecordTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.calvilia.maxxisscan.AppTestBase;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.set.AddMemberPackageActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.MemberPackageSetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Shop set-up: the member package list, and adding a package from its "add" button. */
public class MemberPackageTest extends AppTestBase {

    private static void pkg(String id, String name, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("CustCardPkgID", id);
        p.addProperty("Name", name);
        p.addProperty("Status", status);
        p.addProperty("CompanyID", "S1");
        server.store.table("custcardpkgs").add(p);
    }

    @Test
    public void listsThePackagesAndAddsOne() {
        loginAs(addUser("boss", "123456", "13800000000"));
        pkg("P1", "年卡", "1");
        pkg("P2", "旧卡", "3");
        MemberPackageSetActivity list = Robolectric.buildActivity(MemberPackageSetActivity.class).setup().get();
        GridView grid = (GridView) ((com.calvilia.maxxisscan.view.gridView.PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);

        click(list.findViewById(R.id.iv_right_two));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMemberPackageActivity.class.getName(), open.getComponent().getClassName());
        AddMemberPackageActivity add = Robolectric.buildActivity(AddMemberPackageActivity.class, open).setup().get();
        assertEquals(android.view.View.GONE, add.findViewById(R.id.ll_amp_ts).getVisibility()); // only another shop's package is read-only
        ((EditText) add.findViewById(R.id.et_amp_tcmc)).setText("洗车套餐");
        ((EditText) add.findViewById(R.id.et_car_klje)).setText("500");
        ((EditText) add.findViewById(R.id.et_car_zsje)).setText("50");
        ((EditText) add.findViewById(R.id.et_car_gkyf)).setText("500");
        ((EditText) add.findViewById(R.id.et_amp_spzk)).setText("9");
        ((EditText) add.findViewById(R.id.et_amp_fwzk)).setText("8");
        ((EditText) add.findViewById(R.id.et_amp_kyxq)).setText("12");
        click(add.findViewById(R.id.btn_amp_bc));
        waitFor(add::isFinishing);

        List<JsonObject> saved = server.store.where("custcardpkgs", "Name", "洗车套餐");
        assertEquals(1, saved.size());
        assertEquals("500", saved.get(0).get("RechargeAmount").getAsString());
    }
}
