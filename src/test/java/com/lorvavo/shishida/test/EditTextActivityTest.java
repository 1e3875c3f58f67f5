/*
 * Drives EditTextActivity through its emoji panel and its image picking. The keyboard is imitated
 * by laying the root out at half its height. The panel inserts at the cursor, and back closes the
 * panel before it closes the screen. The album choice opens the image picker over the one-photo
 * media store, and the picked file's path comes back as the add-image view's tag.
 */
package com.lorvavo.shishida.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;
import com.lorvavo.shishida.AppTest;
import com.lorvavo.shishida.FakeMediaStore;
import com.lorvavo.shishida.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextActivityTest extends AppTest {

    @Test
    public void emojiPanelTakesTheKeyboardsPlaceAndTheImageComesFromTheAlbum() throws IOException {
        // Granted before the picker opens, since the picker reads the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = FakeMediaStore.installWithPhoto(app);
        EditTextActivity editor = open(EditTextActivity.class, new Intent(app, EditTextActivity.class));
        View emotionButton = editor.findViewById(R.id.tv_emotion);
        GridView panel = (GridView) editor.findViewById(R.id.gv_emotion);
        // Full size, saved so the later layouts can shrink the root and then restore it.
        int width = editor.ll_root.getWidth();
        int height = editor.ll_root.getHeight();
        assertFalse(emotionButton.isShown());

        // The keyboard comes up: the window's root gets shorter.
        editor.ll_root.layout(0, 0, width, height / 2);
        assertTrue(emotionButton.isShown());
        assertFalse(panel.isShown());
        // The emoji button closes the keyboard, and the panel opens in its place.
        emotionButton.performClick();
        // Its notice comes through the main looper, whose layout pass lays the root out at the
        // window's height again: the keyboard is put back before it goes.
        idle();
        editor.ll_root.layout(0, 0, width, height / 2);
        // Back to full height with the keyboard gone; only now is the panel in view.
        editor.ll_root.layout(0, 0, width, height);
        assertTrue(panel.isShown());

        EditText text = (EditText) editor.findViewById(R.id.et_emotion);
        text.setText("ab");
        // The cursor sits between a and b, so the emoji from item 0 is inserted there, giving a,
        // emoji, b.
        text.setSelection(1);
        panel.performItemClick(null, 0, 0);
        assertEquals("a" + panel.getItemAtPosition(0) + "b", text.getText().toString());
        // The first back press only hides the panel; the activity stays open.
        editor.onBackPressed();
        assertFalse(panel.isShown());
        assertFalse(editor.isFinishing());

        click(editor.findViewById(R.id.iv_add_image));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        MultiImageSelectorActivity picker = openForResult(editor, MultiImageSelectorActivity.class);
        ((GridView) picker.findViewById(R.id.gv_images)).performItemClick(null, 1, 1);
        returnResult(editor, picker);
        assertEquals(photo.getPath(), editor.findViewById(R.id.iv_add_image).getTag());
    }
}
