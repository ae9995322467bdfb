// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the N900's magnetic stripe module.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;

public interface K21Swiper extends Module {
    SwipResult readPlainResult(SwiperReadModel[] models);
}
