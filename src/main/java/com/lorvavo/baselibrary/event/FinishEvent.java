/*
 * Bus event; isNeedFinish says whether receivers should close.
 */
package com.lorvavo.baselibrary.event;

/**
 * Asks the screens of a flow (the login screen) to finish.
 */
public class FinishEvent {
    public boolean isNeedFinish;
}
