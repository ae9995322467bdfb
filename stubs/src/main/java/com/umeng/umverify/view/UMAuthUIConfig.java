// Stand-in for Umeng verify's (one-tap phone login SDK, not served) look of its login page: the builder keeps
// what is set; the stand-in shows no page of its own.
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    final Map<String, Object> values;

    UMAuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String a0, String a1) {
            values.put("AppPrivacyOne", new Object[]{a0, a1});
            return this;
        }

        public Builder setAppPrivacyColor(int a0, int a1) {
            values.put("AppPrivacyColor", new Object[]{a0, a1});
            return this;
        }

        public Builder setPrivacyTextSize(int a0) {
            values.put("PrivacyTextSize", a0);
            return this;
        }

        public Builder setCheckedImgPath(String a0) {
            values.put("CheckedImgPath", a0);
            return this;
        }

        public Builder setUncheckedImgPath(String a0) {
            values.put("UncheckedImgPath", a0);
            return this;
        }

        public Builder setCheckBoxWidth(int a0) {
            values.put("CheckBoxWidth", a0);
            return this;
        }

        public Builder setCheckBoxHeight(int a0) {
            values.put("CheckBoxHeight", a0);
            return this;
        }

        public Builder setNavHidden(boolean a0) {
            values.put("NavHidden", a0);
            return this;
        }

        public Builder setNavColor(int a0) {
            values.put("NavColor", a0);
            return this;
        }

        public Builder setNavReturnHidden(boolean a0) {
            values.put("NavReturnHidden", a0);
            return this;
        }

        public Builder setStatusBarColor(int a0) {
            values.put("StatusBarColor", a0);
            return this;
        }

        public Builder setWebNavColor(int a0) {
            values.put("WebNavColor", a0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String a0) {
            values.put("VendorPrivacyPrefix", a0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String a0) {
            values.put("VendorPrivacySuffix", a0);
            return this;
        }

        public Builder setLogBtnText(String a0) {
            values.put("LogBtnText", a0);
            return this;
        }

        public Builder setLogBtnWidth(int a0) {
            values.put("LogBtnWidth", a0);
            return this;
        }

        public Builder setLogBtnHeight(int a0) {
            values.put("LogBtnHeight", a0);
            return this;
        }

        public Builder setLogBtnTextSize(int a0) {
            values.put("LogBtnTextSize", a0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a0) {
            values.put("LogBtnBackgroundPath", a0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int a0) {
            values.put("LogBtnMarginLeftAndRight", a0);
            return this;
        }

        public Builder setLogBtnOffsetY(int a0) {
            values.put("LogBtnOffsetY", a0);
            return this;
        }

        public Builder setLogoHidden(boolean a0) {
            values.put("LogoHidden", a0);
            return this;
        }

        public Builder setLogoOffsetY(int a0) {
            values.put("LogoOffsetY", a0);
            return this;
        }

        public Builder setLogoWidth(int a0) {
            values.put("LogoWidth", a0);
            return this;
        }

        public Builder setLogoHeight(int a0) {
            values.put("LogoHeight", a0);
            return this;
        }

        public Builder setSloganHidden(boolean a0) {
            values.put("SloganHidden", a0);
            return this;
        }

        public Builder setSloganText(String a0) {
            values.put("SloganText", a0);
            return this;
        }

        public Builder setSloganOffsetY(int a0) {
            values.put("SloganOffsetY", a0);
            return this;
        }

        public Builder setSloganTextSize(int a0) {
            values.put("SloganTextSize", a0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean a0) {
            values.put("SwitchAccHidden", a0);
            return this;
        }

        public Builder setSwitchOffsetY(int a0) {
            values.put("SwitchOffsetY", a0);
            return this;
        }

        public Builder setSwitchAccTextSize(int a0) {
            values.put("SwitchAccTextSize", a0);
            return this;
        }

        public Builder setPageBackgroundPath(String a0) {
            values.put("PageBackgroundPath", a0);
            return this;
        }

        public Builder setNumberSize(int a0) {
            values.put("NumberSize", a0);
            return this;
        }

        public Builder setNumFieldOffsetY(int a0) {
            values.put("NumFieldOffsetY", a0);
            return this;
        }

        public Builder setDialogWidth(int a0) {
            values.put("DialogWidth", a0);
            return this;
        }

        public Builder setDialogHeight(int a0) {
            values.put("DialogHeight", a0);
            return this;
        }

        public Builder setDialogBottom(boolean a0) {
            values.put("DialogBottom", a0);
            return this;
        }

        public Builder setScreenOrientation(int a0) {
            values.put("ScreenOrientation", a0);
            return this;
        }

        public Builder setPrivacyState(boolean a0) {
            values.put("PrivacyState", a0);
            return this;
        }

        public Builder setCheckboxHidden(boolean a0) {
            values.put("CheckboxHidden", a0);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(values);
        }
    }
}
