/*
 * Reads card track data, either encrypted under a working key or in plain form, by sending a read
 * request through BaseModule.execute with a 15-second limit. All three reads map the response the
 * same way. On SUCCESS the tracks, account and other fields are copied into a SwipResult. Any
 * other result type yields a SwipResult holding only that type. A user cancel (null response)
 * becomes SWIP_FAILED. Failed commands are not mapped; they escape from checkResult as
 * DeviceRTException.
 */
package com.newland.me.swiper;

import com.newland.me.command.swiper.EncryptReadRequest;
import com.newland.me.command.swiper.PlainReadRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.MSDAlgorithm;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.BaseModule;
import com.newland.mtypex.DeviceContext;

import java.util.concurrent.TimeUnit;

public class SwiperModule extends BaseModule implements Swiper {

    /**
     * 刷卡超时时间
     */
    private static final int SWIPE_TIMEOUT_SECONDS = 15;

    public SwiperModule(DeviceContext deviceContext) {
        super(deviceContext);
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public SwipResult readEncryptResult(SwiperReadModel[] readModels,
                                        WorkingKey workingKey, MSDAlgorithm algorithm) {
        // This overload passes null as the account mask, which is the only difference from the
        // next one. The positive 15-second value makes AbstractCommandExecutor use the timed
        // send(request, 15, SECONDS).
        EncryptReadRequest.Response response = (EncryptReadRequest.Response) execute(new EncryptReadRequest(readModels, workingKey, null, algorithm), SWIPE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getResultType() == SwipResultType.SUCCESS) {
                // Argument order matters here. The sixth slot is always null, and first-track data
                // comes seventh, after the account and valid date.
                return new SwipResult(response.getReadModels(), response.getSecondTrackData(), response.getThirdTrackData(), response.getAccount(), response.getValidDate(), null,
                        response.getFirstTrackData(), response.getExtInfo(), response.getKsn(), response.getEncryptInfo());
            } else {
                return new SwipResult(response.getResultType());
            }

        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }

    @Override
    public SwipResult readEncryptResult(SwiperReadModel[] readModels,
                                        WorkingKey workingKey, byte[] acctMask,
                                        MSDAlgorithm algorithm) {
        // acctMask is forwarded to EncryptReadRequest unchanged.
        EncryptReadRequest.Response response = (EncryptReadRequest.Response) execute(new EncryptReadRequest(readModels, workingKey, acctMask, algorithm), SWIPE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getResultType() == SwipResultType.SUCCESS) {
                return new SwipResult(response.getReadModels(), response.getSecondTrackData(), response.getThirdTrackData(), response.getAccount(), response.getValidDate(), null,
                        response.getFirstTrackData(), response.getExtInfo(), response.getKsn(), response.getEncryptInfo());
            } else {
                return new SwipResult(response.getResultType());
            }

        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }

    @Override
    public SwipResult readPlainResult(SwiperReadModel[] readModels) {
        PlainReadRequest.Response response = (PlainReadRequest.Response) execute(new PlainReadRequest(readModels), SWIPE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (response != null) {
            if (response.getResultType() == SwipResultType.SUCCESS) {
                // A plain read has no KSN or encrypted info, so the last two slots are null.
                return new SwipResult(response.getReadModels(), response.getSecondTrackData(), response.getThirdTrackData(), response.getAccount(), response.getValidDate(), null,
                        response.getFirstTrackData(), response.getExtInfo(), null, null);
            } else {
                return new SwipResult(response.getResultType());
            }

        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }

}
