/*
 * Exercises the personal info screen of user 10001: a new avatar from the album or from the
 * camera, a name cut to ten characters, and a gender picked from a list. Before each test openInfo
 * logs in, grants the storage and camera permissions and opens the screen. Child screens are
 * opened for a result from the info screen, driven, and their result is handed back with
 * returnResult. Both avatar paths end in cropAndUpload, which checks the saved avatar locally and
 * on the server and waits for the ModifyEvent.
 */
package com.lorvavo.commonui.usermoduleui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvavo.baselibrary.utils.UserUtils;
import com.lorvavo.commonui.R;
import com.lorvavo.commonui.clip.ClipActivity;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersionalInfoActivtyTest extends AppTest {
    private PersionalInfoActivty info;
    /**
     * Set when a ModifyEvent arrives; only the avatar tests register this instance, so it stays
     * false elsewhere.
     */
    private boolean modified;

    @Subscriber
    public void onEvent(ModifyEvent event) {
        modified = true;
    }

    @Before
    public void openInfo() {
        // Logging in with 13800000001 makes the current user 10001, the uid checked against the
        // store below.
        login("13800000001", "123456");
        // The permissions are granted up front so the album opens without a prompt; the camera
        // test withdraws the write permission again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info = open(PersionalInfoActivty.class, new Intent(app, PersionalInfoActivty.class));
    }

    /** Crops, then waits for the upload and the saved avatar. */
    private void cropAndUpload() {
        // The crop screen is the result of the picked image; ll_right confirms the crop.
        ClipActivity clip = openForResult(info, ClipActivity.class);
        click(clip.findViewById(R.id.ll_right));
        returnResult(info, clip);
        // The avatar is saved as a file URI, so waiting for that prefix waits until the upload has
        // finished and the login info has been updated.
        waitFor("the saved avatar", () -> UserUtils.getLoginInfo(app).getData().getProfile_image_url().startsWith("file://"));
        String avatar = UserUtils.getLoginInfo(app).getData().getProfile_image_url();
        assertEquals(avatar, server.store().user("10001").avatar);
        assertTrue(new File(Uri.parse(avatar).getPath()).exists());
        // The saved path carries the uid 10001 under ssdtt/avatar, and the file name starts with
        // alioss_.
        assertTrue(avatar.contains("/ssdtt/avatar/10001/alioss_"));
        waitFor("the ModifyEvent", () -> modified);
    }

    @Test
    public void avatarFromTheAlbum() throws IOException {
        EventBus.getDefault().register(this);
        // The album is given one photo to pick from.
        FakeMediaStore.installWithPhoto(app);

        click(info.findViewById(R.id.ll_header));
        // The dialog's choices are found by their text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        MultiImageSelectorActivity picker = openForResult(info, MultiImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gv_images);
        // Clicks the grid item at position 1, with id 1.
        grid.performItemClick(null, 1, 1);
        returnResult(info, picker);
        cropAndUpload();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void avatarFromTheCamera() throws IOException {
        EventBus.getDefault().register(this);
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the capture intent has a
        // handler.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        FakeMediaStore.install(null);
        // With the write permission denied, choosing the camera first asks for that permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(info.findViewById(R.id.ll_header));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // The camera waits for the storage permission, and opens once it is granted.
        ShadowActivity.IntentForResult asked;
        // Drains every activity started for a result so far and checks that none is the capture
        // intent, proving the camera waits for the grant.
        while ((asked = shadowOf(info).getNextStartedActivityForResult()) != null) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(info).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is fed back through the activity's own callback, with the request code and
        // permissions it asked for.
        info.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the EXTRA_OUTPUT path the capture intent names, and RESULT_OK
        // comes back with no data, as a camera returns when it is given an output path.
        FakeMediaStore.writePhoto(new FileOutputStream(output.getPath()));
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndUpload();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void nameIsSavedWithTenCharactersAtMost() {
        click(info.findViewById(R.id.ll_name));
        TextModifyActivity modify = openForResult(info, TextModifyActivity.class);
        // Eleven characters are typed and only the first ten stay in the field.
        type(modify, R.id.et_input, "一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", text(modify, R.id.et_input));
        click(modify.findViewById(R.id.ll_right));
        returnResult(info, modify);
        // The cut name is shown on the screen, saved on the server and kept in the local login
        // info.
        assertEquals("一二三四五六七八九十", text(info, R.id.tv_name));
        assertEquals("一二三四五六七八九十", server.store().user("10001").username);
        assertEquals("一二三四五六七八九十", UserUtils.getLoginInfo(app).getData().getUsername());
    }

    @Test
    public void genderIsChosenAndSaved() {
        click(info.findViewById(R.id.ll_gender));
        PickerListActivty picker = openForResult(info, PickerListActivty.class);
        ListView list = (ListView) picker.findViewById(R.id.lv_picker);
        // Position 0 is checked when the picker opens; clicking position 1 sets the value shown on
        // the screen and saved on the server.
        assertTrue(list.isItemChecked(0));
        list.performItemClick(null, 1, 1);
        returnResult(info, picker);
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("女", server.store().user("10001").gender);
    }
}
