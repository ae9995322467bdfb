/*
 * Common base for device modules. It keeps the DeviceContext given at construction and offers
 * execute, checkResult and executeWithEvents overloads that pass that context to
 * AbstractCommandExecutor. It also answers the Module owner and description queries, using the
 * subclass's standard or extended module type.
 */
package com.newland.mtypex;

import com.newland.mtype.Device;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.command.RequestCommand;
import com.newland.mtypex.command.ResponseCommand;

import java.util.concurrent.TimeUnit;

public abstract class BaseModule extends AbstractCommandExecutor implements com.newland.mtype.Module {
    /**
     * Used for every send this module makes, and also returned as the owning Device.
     */
    private DeviceContext deviceContext;
    /**
     * Defaults to GENERAL and is protected so subclasses can read or change it.
     */
    protected EmvWorkingMode emvWorkingMode = EmvWorkingMode.GENERAL;

    public BaseModule(DeviceContext deviceContext) {
        this.deviceContext = deviceContext;
    }

    protected ResponseCommand execute(RequestCommand request) {
        return super.execute(this.deviceContext, request);
    }

    protected ResponseCommand execute(RequestCommand request, long timeout, TimeUnit unit) {
        return super.execute(this.deviceContext, request, timeout, unit);
    }

    protected ResponseCommand checkResult(ResponseCommand result) {
        return super.checkResult(this.deviceContext, result);
    }

    protected <T extends AbstractProcessDeviceEvent> void executeWithEvents(
            RequestCommand request, long timeout, TimeUnit unit,
            DeviceEventListener<T> listener, EventConverter<T> converter) {
        super.executeWithEvents(this.deviceContext, request, timeout, unit, listener, converter);
    }

    protected <T extends AbstractProcessDeviceEvent> void executeWithEvents(
            RequestCommand request,
            DeviceEventListener<T> listener, EventConverter<T> converter) {
        super.executeWithEvents(this.deviceContext, request, listener, converter);
    }

    @Override
    public String getDescription() {
        // Standard modules report their ModuleType's toString, such as COMMON_STORAGE for
        // StorageModule. Others report the extended string, such as USB_SERIAL for
        // UsbSerialModule.
        return isStandardModule() ? getStandardModuleType().toString() : getExModuleType();
    }

    @Override
    public Device getOwner() {
        // The context itself serves as the Device, so the owner is the same object used for every
        // send.
        return this.deviceContext;
    }
}
