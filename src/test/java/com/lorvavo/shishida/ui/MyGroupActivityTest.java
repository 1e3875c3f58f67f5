/*
 * Walks the team screens against the stub server for two accounts: a leader whose one team opens
 * its three members, and a member who sees two teams and phones the leader of the one they belong
 * to. Each test logs in, opens MyGroupActivity, and waits for the adapter count before touching
 * any row. Rows are reached through row, which shifts a data index to its list position.
 */
package com.lorvavo.shishida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.R;
import com.lorvavo.shishida.entity.GroupBean;
import com.lorvavo.shishida.entity.MemberBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class MyGroupActivityTest extends AppTest {

    /**
     * Data item i sits at list position i + 1, so position 0 is never a team row. RecyclerView
     * gives null for a position with no laid-out holder, so this works only for rows already
     * bound.
     */
    private static View row(MyGroupActivity groups, int index) {
        return groups.lrv_data.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void myTeamOpensItsMembers() {
        // The account on 13800000002 is user 10002, which is the leader id handed to
        // GroupInfoActivity below.
        login("13800000002", "123456");
        MyGroupActivity groups = open(MyGroupActivity.class, new Intent(app, MyGroupActivity.class));
        waitFor("the teams", () -> groups.mDataAdapter.getItemCount() == 1);
        click(row(groups, 0));
        GroupInfoActivity team = openNext(GroupInfoActivity.class);
        assertEquals("10002", team.getIntent().getStringExtra("leader_id"));
        waitFor("the members", () -> team.mDataAdapter.getItemCount() == 3);
        // 2 direct (直属) plus 1 indirect (隶属) members add up to the 3 rows awaited just above.
        assertEquals("直属 2 人 ，隶属 1 人", text(team, R.id.tv_info));

        // A row whose avatar is still loading keeps the default header once bound to a member without one.
        ((MemberBean) team.mDataAdapter.getItem(1)).setAvatar("");
        assertPlaceholderStaysOnRecycle(team.mDataAdapter, team.lrv_data, R.id.iv_header, R.mipmap.icon_header_default);
    }

    @Test
    public void aMemberCallsTheLeaderOfTheTeamTheyAreIn() throws Exception {
        login("13800000003", "654321");
        MyGroupActivity groups = open(MyGroupActivity.class, new Intent(app, MyGroupActivity.class));
        // The member account sees two teams; the one at data index 1 is led by 10002.
        waitFor("the teams", () -> groups.mDataAdapter.getItemCount() == 2);
        GroupBean theirs = (GroupBean) groups.mDataAdapter.getItem(1);
        assertEquals("10002", theirs.getLeaderId());
        // Only the second team's row offers a working contact button; the first row's is GONE.
        assertEquals(View.GONE, row(groups, 0).findViewById(R.id.btn_contact_leader).getVisibility());
        click(row(groups, 1).findViewById(R.id.btn_contact_leader));
        // The contact click first shows a confirmation, and only its positive button starts the
        // call.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // getNextStartedActivity pops the intent Robolectric recorded; the tel: number is the
        // leader's login mobile, 13800000002.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // ACTION_CALL needs CALL_PHONE on Android, so the manifest must request it;
        // GET_PERMISSIONS makes requestedPermissions filled in.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CALL_PHONE));
    }
}
