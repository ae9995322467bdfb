// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): which Mifare key authenticates.
package com.newland.mtype.module.common.rfcard;

public enum RFKeyMode {
    KEYA_0X60, KEYB_0X61
}
