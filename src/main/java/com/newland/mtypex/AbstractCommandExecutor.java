/*
 * Base for modules that talk to the device through a DeviceContext. Each send first resets the
 * context and then hands a RequestCommand to the context's connection. The synchronous path
 * returns the response after checkResult has filtered it. The event path instead forwards each
 * ResponseEvent to the caller's listener after converting it with an EventConverter. BaseModule
 * binds one fixed context, so modules can call these methods without passing it.
 */
package com.newland.mtypex;

import android.os.Handler;

import com.newland.mtype.DeviceException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.command.CommandStatus;
import com.newland.mtypex.command.RequestCommand;
import com.newland.mtypex.command.ResponseCommand;
import com.newland.mtypex.event.ResponseEvent;

import java.util.concurrent.TimeUnit;

public abstract class AbstractCommandExecutor {

    /**
     * Called before every send, both synchronous and event-driven, so each command starts from a
     * reset context.
     */
    private void resetDevice(DeviceContext ctx) {
        ctx.reset();
    }

    protected ResponseCommand execute(DeviceContext ctx, RequestCommand request) {
        // -1 and a null unit select the untimed send in the overload below.
        return execute(ctx, request, -1, null);
    }

    protected ResponseCommand execute(DeviceContext ctx, RequestCommand request, long timeout, TimeUnit unit) {
        resetDevice(ctx);
        // Any timeout of zero or less ignores unit and uses the untimed send. For example,
        // SwiperModule passes 15 seconds and gets send(request, 15, SECONDS).
        ResponseCommand result = timeout <= 0 ? ctx.getConnection().send(request) : ctx.getConnection().send(request, timeout, unit);
        return this.checkResult(ctx, result);
    }

    // Returns null when the user canceled; a failed response is rethrown as DeviceRTException.
    protected ResponseCommand checkResult(DeviceContext ctx, ResponseCommand result) {
        if (CommandStatus.USER_CANCELED == result.getStatus()) {
            return null;
        } else if (CommandStatus.FAILED == result.getStatus()) {
            // A failed response with no attached exception still throws, using code -100.
            if (result.getException() == null) {
                throw new DeviceRTException(-100, "unknown exception!");
            }
            if (result.getException() instanceof DeviceRTException) {
                DeviceRTException existsException = (DeviceRTException) result.getException();
                // The exception is wrapped in a new one rather than rethrown, which keeps the code
                // and message and attaches the original as the cause.
                throw new DeviceRTException(existsException.getCode(), existsException.getMessage(), existsException);
            } else if (result.getException() instanceof DeviceException) {
                DeviceException existsException = (DeviceException) result.getException();
                // A checked DeviceException becomes an unchecked DeviceRTException with the same
                // code, so callers need no throws clause.
                throw new DeviceRTException(existsException.getCode(), existsException.getMessage(), existsException);
            } else {
                Throwable e = result.getException();
                // Other throwables carry no device code, so -100 is used together with their
                // message.
                throw new DeviceRTException(-100, e.getMessage(), e);
            }
        } else {
            return result;
        }
    }

    protected <T extends AbstractProcessDeviceEvent> void executeWithEvents(
            DeviceContext ctx,
            RequestCommand request, long timeout, TimeUnit unit,
            final DeviceEventListener<T> listener, final EventConverter<T> converter) {
        resetDevice(ctx);
        // This path has no checkResult step and returns nothing. Status and failures are left to
        // the converter and the listener.
        ctx.getConnection().sendWithListener(request, timeout, unit,
                new DeviceEventListener<ResponseEvent>() {
                    @Override
                    public void onEvent(ResponseEvent event, Handler handler) {
                        ResponseCommand responseCommand = event.getResponse();
                        // Each ResponseEvent is converted and then delivered along with the same
                        // handler the connection supplied.
                        T realEvent = converter.convertEvent(responseCommand);
                        listener.onEvent(realEvent, handler);
                    }

                    @Override
                    public Handler getUIHandler() {
                        // Delegated so the connection sees the caller's UI handler.
                        return listener.getUIHandler();
                    }
                });
    }

    protected <T extends AbstractProcessDeviceEvent> void executeWithEvents(
            DeviceContext ctx,
            RequestCommand request,
            final DeviceEventListener<T> listener, final EventConverter<T> converter) {
        resetDevice(ctx);
        // Same as the overload above but without a timeout, using the connection's untimed
        // sendWithListener.
        ctx.getConnection().sendWithListener(request,
                new DeviceEventListener<ResponseEvent>() {
                    @Override
                    public void onEvent(ResponseEvent event, Handler handler) {
                        ResponseCommand responseCommand = event.getResponse();
                        T realEvent = converter.convertEvent(responseCommand);
                        listener.onEvent(realEvent, handler);
                    }

                    @Override
                    public Handler getUIHandler() {
                        return listener.getUIHandler();
                    }
                });
    }

    /**
     * Turns a raw ResponseCommand into the caller's event type. The implementation decides how
     * statuses and failures appear in that event.
     */
    public interface EventConverter<T extends DeviceEvent> {
        T convertEvent(ResponseCommand respCdm);
    }
}
