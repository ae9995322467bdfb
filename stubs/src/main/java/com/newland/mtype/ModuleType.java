// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the terminal's modules.
package com.newland.mtype;

public enum ModuleType {
    COMMON_SWIPER, COMMON_ICCARDREADER, COMMON_RFCARDREADER, COMMON_CARDREADER, COMMON_PRINTER
}
