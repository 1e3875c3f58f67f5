// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.alibaba.mobileim;

/** The stand-in checks no password: login answers at once. */
public class YWLoginParam {
    final String userId;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
