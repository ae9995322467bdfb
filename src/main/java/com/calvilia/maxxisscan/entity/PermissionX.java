/*
 * Twelve code constants. Eleven share a name and code with PermissionMsf but are a separate type,
 * so only their getValue strings compare equal. POS_HDHX ("91300") exists only here.
 */
package com.calvilia.maxxisscan.entity;

public enum PermissionX {
    POS_History("90300"),
    POS_Rebate("90400"),
    POS_Axck("90700"),
    POS_Sggl("90800"),
    POS_Hxsq("90900"),
    POS_New_Axck("91000"),
    POS_New_Axp("91100"),
    POS_New_Hxsq("91200"),
    POS_HDHX("91300"),
    POS_Mdgl("92006"),
    POS_Djgl("92007"),
    POS_Dwgl("905002");

    String value;

    PermissionX(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
