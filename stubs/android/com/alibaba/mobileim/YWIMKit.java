// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls, and the login service's getLoginUserId,
// which only tests read.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.wxlib.util.SysUtil;

/** The IM kit of one user: login answers at once, the intents open the stand-in's screen. */
public class YWIMKit {
    static final String CONVERSATION_ACTIVITY = "com.alibaba.mobileim.ui.IMScreenActivity";
    static final String CHATTING_ACTIVITY = "com.alibaba.mobileim.ui.IMScreenActivity";

    private final String userId;
    private final String appKey;
    private String loginUserId;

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
                // Profiles are shown by the SDK's screens, which the stand-in's screen does not.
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

    /** The screen is declared in the app's manifest, as the SDK's are, so it is under the app's package. */
    private Intent screen(String className) {
        Application application = SysUtil.getApplication();
        String packageName = application != null ? application.getPackageName() : "com.alibaba.mobileim";
        return new Intent().setClassName(packageName, className)
                .putExtra("userId", userId).putExtra("appKey", appKey);
    }
}
