/*
 * Wraps one static IM kit so the rest of the app can log in, open the conversation list or a chat
 * screen, and supply the name and avatar shown for contacts. initIMKitInstance must run first:
 * every other method reads mIMKit directly and throws NullPointerException while it is still null.
 * All callers share the kit through the static field. Each of the three start methods turns an
 * Intent built by the kit into an activity start on the given Context.
 */
package com.lorvavo.imlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.lib.model.contact.Contact;

public class APPIMUtils {
    /**
     * This is assigned only in initIMKitInstance and is shared by every caller in the process.
     */
    private static YWIMKit mIMKit;
    public static final String APP_KEY="YOUR_APP_KEY";
    private static String userid;
    public static void initIMKitInstance(String uid){
        // A new kit is requested when the stored userid is empty or differs from uid; otherwise
        // the existing mIMKit is kept.
        if(TextUtils.isEmpty(userid)||!TextUtils.equals(userid,uid) ) {
            mIMKit = YWAPI.getIMKitInstance(uid, APP_KEY);
        }
    }
    /**
     * The userid parameter hides the static field of the same name inside this method. Login runs
     * asynchronously, so this returns before the result arrives. The outcome is only written to
     * the log, so callers get no success or failure signal.
     */
    public static void loginIM(String userid,String password){

        //开始登陆
        IYWLoginService loginService = mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        loginService.login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                //登录成功
                Log.d("loginIM","onSuccess");
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
                //如果登录失败，errCode为错误码,description是错误的具体描述信息
                Log.d("loginIM","errCode "+errCode+"   description  "+description);
            }
        });
    }

    /**
     * 打开消息列表页
     */
    public static void startConversationListActivity(Context mContext){
        Intent intent = mIMKit.getConversationActivityIntent();
        mContext.startActivity(intent);
    }


    /**
     * 启动与指定帐号的聊天页面
     */
    public static void startChattingActivityActivity(Context mContext,String targetid){
        // The chat targets the account under the same APP_KEY that was used to create the kit.
        Intent intent = mIMKit.getChattingActivityIntent(targetid, APP_KEY);
        mContext.startActivity(intent);
    }

    /**
     * 启动与指定帐号的聊天页面
     */
    public static void startChattingActivityActivity(Context mContext,String targetid,int groupid){
        // This overload addresses the chat through an EServiceContact built from targetid and
        // groupid, instead of an account plus an app key.
        EServiceContact contact = new EServiceContact(targetid, groupid);
        Intent intent = mIMKit.getChattingActivityIntent(contact);
        mContext.startActivity(intent);
    }

    /**
     * 设置用户昵称、头像
     */
    public static void setUserInfo(final String username,final String avatarPath){

        IYWContactService contactService = mIMKit.getContactService();
        // Registers a profile callback on the contact service. The anonymous classes capture
        // username and avatarPath and read them whenever the kit asks for contact info.
        contactService.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
            @Override
            public Intent onShowProfileActivity(String userId, String appKey) {
                // No Intent is supplied for a profile screen.
                return null;
            }

            @Override
            public void updateContactInfo(Contact con) {

            }

            @Override
            public IYWContact onFetchContactInfo(final String userId, final String appKey) {
                // Whatever userId is requested, the returned contact carries that id and appKey
                // but always the username and avatarPath passed to setUserInfo.
                return new IYWContact() {
                    @Override
                    public String getUserId() {
                        return userId;
                    }

                    @Override
                    public String getAppKey() {
                        return appKey;
                    }

                    @Override
                    public String getAvatarPath() {
                        return avatarPath;
                    }

                    @Override
                    public String getShowName() {
                        return username;
                    }
                };
            }
        });
    }
}
