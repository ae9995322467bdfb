// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): the outcome of opening the card reader (a card found, a failure, a cancel or a timeout).
package com.newland.mtype.module.common.cardreader;

public class OpenCardReaderEvent {
    public enum State { SUCCESS, FAILED, USER_CANCELED, TIMEOUT }

    private final State state;
    private final OpenCardReaderResult result;

    public OpenCardReaderEvent(State state, OpenCardReaderResult result) {
        this.state = state;
        this.result = result;
    }

    public boolean isSuccess() {
        return state == State.SUCCESS;
    }

    public boolean isFailed() {
        return state == State.FAILED;
    }

    public boolean isUserCanceled() {
        return state == State.USER_CANCELED;
    }

    public OpenCardReaderResult getOpenCardReaderResult() {
        return result;
    }
}
