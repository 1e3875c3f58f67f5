/*
 * A BaseEntity carrying only a message, with code left null, for failures that had no reply.
 */
package com.lorvavo.httplibrary.model;

/**
 * Handed to notNetwork and connectionTimeOut when the request did not reach the server.
 */
public class NetError extends BaseEntity {
    public NetError() {
    }

    public NetError(String msg) {
        this.msg = msg;
    }
}
