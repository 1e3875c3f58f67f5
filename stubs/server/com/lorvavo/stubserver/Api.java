// Stand-in backend of this project (no real server can be had): every answer is computed from its
// in-memory state and the request.
package com.lorvavo.stubserver;

import java.util.Map;

/** Base of an area of endpoints: its constructor registers each one with route(path, this::method). */
abstract class Api {

    /** One endpoint: returns the success reply, or throws a Fail. */
    interface Handler {
        Reply handle(Call call);
    }

    /** An endpoint of a plain form (a payment notice): returns its text answer, or throws a Fail. */
    interface PlainHandler {
        String handle(Store store, Map<String, String> form);
    }

    /** An endpoint answering a file: returns its bytes, or throws a Fail (its code is the HTTP status). */
    interface FileHandler {
        byte[] handle(Store store, Map<String, String> form);
    }

    /** A success: code "200" with this msg and data. */
    record Reply(String msg, Object data) {
    }

    /** A failure answered with its code and msg. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    protected final StubServer server;

    Api(StubServer server) {
        this.server = server;
    }

    protected final void route(String path, Handler handler) {
        server.route(path, handler);
    }

    protected final void plainRoute(String path, PlainHandler handler) {
        server.plainRoute(path, handler);
    }

    protected static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    protected static Fail fail(String code, String msg) {
        return new Fail(code, msg);
    }
}
