/*
 * Extends the standard swiper with a call that encrypts track data the caller already holds,
 * instead of reading a card. It trims the second track, sends a CalculateTrackRequest through the
 * inherited execute, and returns only the account, KSN and encrypted info in a SwipResult.
 */
package com.newland.me.swiper;

import com.newland.me.command.swiper.CalculateTrackRequest;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.newland.mtype.module.common.swiper.MSDAlgorithm;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.DeviceContext;

public class K21SwiperModule extends SwiperModule implements K21Swiper {

	public K21SwiperModule(DeviceContext deviceContext) {
		super(deviceContext);
	}

	@Override
	public SwipResult calculateTrackData(String secondTrackData,
			String thirdTrackData, WorkingKey workingKey,
			MSDAlgorithm algorithm) {
		// 偶数长度且末尾为F时,去掉末尾的F
		String f55temp1;
		// Example: "1234F6F" has odd length and is kept as it is, while "12345F" has even length
		// and becomes "12345". A null track skips the check and is sent as null.
		if(secondTrackData!=null && secondTrackData.length()%2==0&&secondTrackData.substring(secondTrackData.length()-1).equals("F") ){
			f55temp1 = secondTrackData.substring(0, secondTrackData.length()-1);
		}else{
			f55temp1 = secondTrackData;
		}
		// Unlike the swipe reads in SwiperModule, no timeout is given, so the untimed send is
		// used. A user cancel is reported below as SWIP_FAILED.
		CalculateTrackRequest.Response response = (CalculateTrackRequest.Response) execute(new CalculateTrackRequest(f55temp1, thirdTrackData,
				workingKey, algorithm));

		if (response != null) {
			if (response.getResultType() == SwipResultType.SUCCESS) {
				return new SwipResult(null, null, null, response.getAccount(), null, null,
						null, null, response.getKsn(), response.getEncryptInfo());
			} else {
				return new SwipResult(response.getResultType());
			}

		} else {
			return new SwipResult(SwipResultType.SWIP_FAILED);
		}
	}

}
