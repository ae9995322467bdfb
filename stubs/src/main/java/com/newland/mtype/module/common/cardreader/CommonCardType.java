// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the kind of card the card reader found.
package com.newland.mtype.module.common.cardreader;

public enum CommonCardType {
    MSCARD, ICCARD, RFCARD
}
