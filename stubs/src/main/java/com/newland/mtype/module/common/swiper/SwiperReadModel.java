// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): which tracks to read.
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
