/*
 * Hosts FragmentModifyPassword in a generic container layout; the commit allows state loss, so it
 * does not throw if the state is already saved.
 */
package com.lorvavo.commonui.usermoduleui;

import com.lorvavo.baselibrary.ui.BaseActivity;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.fragment.FragmentModifyPassword;

/**
 * 修改密码
 * Hosts FragmentModifyPassword and closes when it tells the password is changed.
 */
public class ModifyPwdActivty extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new FragmentModifyPassword()).commitAllowingStateLoss();
    }

    @Override
    public void onEventReceive(Object mEvent) {
        super.onEventReceive(mEvent);
        // The event object here is the fragment itself, not a dedicated event class.
        if (mEvent instanceof FragmentModifyPassword) {
            finish();
        }
    }
}
