// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the outcome of reading a swiped card.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
    SUCCESS, READ_TRACK_FAILED, SWIP_FAILED
}
