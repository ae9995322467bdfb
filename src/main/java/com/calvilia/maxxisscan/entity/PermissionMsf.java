/*
 * Maps each named permission constant to a fixed string code, read through getValue. Each of the
 * 41 constants gets its code once from the constructor, and no two codes are equal, so a code
 * picks out one constant.
 */
package com.calvilia.maxxisscan.entity;

public enum PermissionMsf {
    POS("9100"),
    POS_Login("91001"),
    POS_ChangeBind("91003"),
    POS_Home("9200"),
    POS_Byjy("92001"),
    POS_Gg("92002"),
    POS_Hd("92003"),
    POS_Wdzc("92004"),
    POS_Sys("92005"),
    POS_Mdgl("92006"),
    POS_Djgl("92007"),
    POS_History("90300"),
    POS_History_Look("903001"),
    POS_Rebate("90400"),
    POS_Rebate_Look("904001"),
    POS_System_Setting("90500"),
    POS_Change_Password("905001"),
    POS_Dwgl("905002"),
    POS_Dwgl_Look("90500201"),
    POS_Dwgl_Tjsh("90500202"),
    POS_Dwgl_Xzdw("90500203"),
    POS_Yjfk("905003"),
    POS_Qxgl("90600"),
    POS_Qxgl_Look("906001"),
    POS_Qxgl_Change("906002"),
    POS_Axck("90700"),
    POS_Axck_Order("907001"),
    POS_Axck_Xzkh("907002"),
    POS_Axck_Pg("907003"),
    POS_Axck_Look("907004"),
    POS_Axck_Js("907005"),
    POS_Axck_Zf("907006"),
    POS_Axck_Zbj("907007"),
    POS_Sggl("90800"),
    POS_Sggl_Look("908001"),
    POS_Hxsq("90900"),
    POS_Hxsq_Look("909001"),
    POS_Hxsq_Sq("909002"),
    POS_New_Axck("91000"),
    POS_New_Axp("91100"),
    POS_New_Hxsq("91200");

    /**
     * The code is a String, so codes compare as text: "9100" and "91000" are different codes even
     * though one starts with the other. A lookup by code must use equals on getValue.
     */
    String value;

    PermissionMsf(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
