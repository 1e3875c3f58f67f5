// Stand-in for the Alibaba IM SDK's chat and conversation screens, written for this project: one
// plain screen that reaches nobody. It shows whom the chat is with, or whose conversations these are.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class IMScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String with = intent.getStringExtra("extraUserId");
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(with != null ? "与 " + with + " 的聊天" : intent.getStringExtra("userId") + " 的会话");
        setContentView(text);
    }
}
