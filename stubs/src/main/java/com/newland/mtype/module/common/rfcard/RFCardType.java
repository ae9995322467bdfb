// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): contactless card kinds.
package com.newland.mtype.module.common.rfcard;

public enum RFCardType {
    ACARD, BCARD, M1CARD
}
