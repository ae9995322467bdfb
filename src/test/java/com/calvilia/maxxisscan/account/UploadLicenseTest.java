/*
 * Adds a user with ParentShopID set, starts LoginActivity as the launcher entry, and logs in
 * through the account form; the login is expected to route to UploadLicenseActivity. There,
 * submitting without an image is refused. An image is then picked through ACTION_GET_CONTENT, its
 * bytes served by the shadow content resolver. A second submit must open MainActivity, store one
 * image and save a licence URL built from that image's code.
 */
package com.calvilia.maxxisscan.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.license.UploadLicenseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** A third-level shop without a licence on file is sent from the login to upload it, then reaches the main screen. */
public class UploadLicenseTest extends AccountTestBase {

    @Test
    public void subShopUploadsItsLicenceAfterLogin() throws java.io.IOException {
        JsonObject user = addUser("sub1", "123456", "13800000001");
        // With ParentShopID set on the stored user, the login below is expected to route to
        // licence upload instead of the main screen.
        user.addProperty("ParentShopID", 1);
        grantLoginPermissions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // tv_other and then tv_use_account switch the login screen to the name and password form.
        click(login, R.id.tv_other);
        click(login, R.id.tv_use_account);
        type(login, R.id.et_login_name, "sub1");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.ll_login);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(UploadLicenseActivity.class.getName(), next[0].getComponent().getClassName());

        UploadLicenseActivity a = Robolectric.buildActivity(UploadLicenseActivity.class, next[0]).setup().get();
        click(a, R.id.tv_submit);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());

        click(a, R.id.iv_license);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The bytes must be registered before the result is delivered, so the activity can open
        // this URI while handling it.
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        click(a, R.id.tv_submit);
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store.table("images").size());
        // The expected URL is register/ plus the stored image's ImageCode plus .jpg, so ImageCode
        // "ab" gives register/ab.jpg.
        assertEquals("register/" + server.store.table("images").get(0).get("ImageCode").getAsString() + ".jpg",
                server.store.find("licenses", "WCustId", "S1").get("ShopLicenseUrl").getAsString());
    }
}
