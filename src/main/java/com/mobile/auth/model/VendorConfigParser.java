/*
 * Parses a vendor query JSON response, carried as the base class's name, into per-carrier
 * VendorConfig entries decrypted with the base class's token. The constructor runs load at once;
 * load checks that the response has at least one module with a non-null first entry, records the
 * request id as label, sets enabled, and on success fills the SparseArray through
 * putVendorConfigs. isRejected parses the same JSON again on each call and looks only at the
 * result code, independent of what load decided.
 */
package com.mobile.auth.model;

import android.util.SparseArray;

import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.model.psc_info_upload.AllRBInfo;
import com.mobile.auth.gatewayauth.model.psc_info_upload.Module;
import com.mobile.auth.gatewayauth.model.psc_info_upload.ModuleList;
import com.mobile.auth.gatewayauth.model.psc_info_upload.PnsVendorQueryResponse;
import com.mobile.auth.gatewayauth.model.psc_info_upload.Result;
import com.mobile.auth.gatewayauth.utils.AESUtils;
import com.mobile.auth.gatewayauth.utils.CarrierUtils;

import java.util.List;

public class VendorConfigParser extends BaseResult {

    /**
     * Keyed by the carrier type from CarrierUtils, initial capacity 3. Field initialisers run
     * after super returns but before the constructor body, so the array exists when load fills it.
     */
    private SparseArray<VendorConfig> vendorConfigs = new SparseArray<>(3);


    public VendorConfigParser(boolean ready, String name, String token) {
        super(ready, name, token);
        load();
    }

    public SparseArray<VendorConfig> getVendorConfigs() {
        try {
            return vendorConfigs;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    /**
     * Each module's access id, secret and vendor key are AES-decrypted with key, and all entries
     * share the response's request id. A later module with the same carrier replaces the earlier
     * one. An exception, such as a failed decryption, ends the loop; entries already stored
     * remain.
     */
    private synchronized void putVendorConfigs(AllRBInfo info, String key) {
        try {
            PnsVendorQueryResponse response = info.getResponse();
            Result result = response != null ? response.getResult() : null;
            ModuleList moduleList = result != null ? result.getModule_list() : null;
            List<Module> mlist = moduleList != null ? moduleList.getModule() : null;
            for (Module module : mlist) {
                VendorConfig vendorConfig = new VendorConfig();
                vendorConfig.setRequestId(response.getRequest_id());
                vendorConfig.setVendorAccessId(AESUtils.decrypt(module.getVendor_access_id(), key));
                vendorConfig.setVendorAccessSecret(AESUtils.decrypt(module.getVendor_access_secret(), key));
                vendorConfig.setVendorKey(AESUtils.decrypt(module.getVendor_key(), key));
                int carrier = CarrierUtils.getCarrierType(vendorConfig.getVendorKey());
                // 4 表示无法识别的运营商，不保存
                if (carrier == 4) {
                    continue;
                }
                vendorConfigs.put(carrier, vendorConfig);
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    private void load() {
        try {
            AllRBInfo data = AllRBInfo.fromJson(getName());
            if (data == null
                    || data.getResponse() == null
                    || data.getResponse().getResult() == null
                    || data.getResponse().getResult().getModule_list() == null
                    || data.getResponse().getResult().getModule_list().getModule() == null
                    || data.getResponse().getResult().getModule_list().getModule().size() < 1
                    || data.getResponse().getResult().getModule_list().getModule().get(0) == null
                    ) {
                // An invalid response still keeps its request id as label when the response object
                // exists; only a null parse or null response leaves label unset.
                if (data != null && data.getResponse() != null) {
                    setLabel(data.getResponse().getRequest_id());
                }
                setEnabled(false);
            } else {
                setLabel(data.getResponse().getRequest_id());
                setEnabled(true);
                putVendorConfigs(data, this.getToken());
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }


    @Override
    public boolean isRejected() {
        try {
            AllRBInfo data = AllRBInfo.fromJson(getName());
            if (data != null) {
                PnsVendorQueryResponse response = data.getResponse();
                if (response != null) {
                    Result result = response.getResult();
                    // Example: a response whose result code is "600015" and whose module list is
                    // empty gets enabled false from load but true here.
                    if (result != null && "600015".equals(result.getCode())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return false;
    }
}
