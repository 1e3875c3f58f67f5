// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.wxlib.util.SysUtil;

/** The IM kit of one user: login answers at once, the intents name the SDK's own screens. */
public class YWIMKit {
    static final String CONVERSATION_ACTIVITY = "com.alibaba.mobileim.ui.WxConversationActivity";
    static final String CHATTING_ACTIVITY = "com.alibaba.mobileim.ui.WxChattingActivity";

    private final String userId;
    private final String appKey;
    private String loginUserId;
    private IYWCrossContactProfileCallback crossContactProfileCallback;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                loginUserId = param.userId;
                callback.onSuccess();
            }

            @Override
            public String getLoginUserId() {
                return loginUserId;
            }
        };
    }

    public IYWContactService getContactService() {
        return new IYWContactService() {
            @Override
            public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
                crossContactProfileCallback = callback;
            }

            @Override
            public IYWCrossContactProfileCallback getCrossContactProfileCallback() {
                return crossContactProfileCallback;
            }
        };
    }

    public Intent getConversationActivityIntent() {
        return screen(CONVERSATION_ACTIVITY);
    }

    public Intent getChattingActivityIntent(String targetId, String targetAppKey) {
        return screen(CHATTING_ACTIVITY).putExtra("extraUserId", targetId)
                .putExtra("extraAppKey", targetAppKey);
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return screen(CHATTING_ACTIVITY).putExtra("extraUserId", contact.getUserId())
                .putExtra("extraGroupId", contact.getGroupId());
    }

    /** The SDK's screens are declared in the app, so they live under the app's package. */
    private Intent screen(String className) {
        Application application = SysUtil.getApplication();
        String packageName = application != null ? application.getPackageName() : "com.alibaba.mobileim";
        return new Intent().setClassName(packageName, className)
                .putExtra("userId", userId).putExtra("appKey", appKey);
    }
}
