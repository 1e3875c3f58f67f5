/*
 * emotionViewVisibility and emotionPannelVisibility remember the last state asked for, so a setter
 * called before onCreateView is applied when the views exist. An emoji tap writes straight into
 * the bound EditText. switchPannel first locks the content view's height, then either reopens the
 * keyboard or posts InputMethodEvent and hides the keyboard. The lock holds until
 * setEmotionPannelVisibility is next called, which queues unlockContentHeight for the next frame.
 */
package com.lorvavo.commonui.emoji.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lorvavo.baselibrary.utils.AutoUtils;
import com.lorvavo.baselibrary.utils.BaseUtils;
import com.lorvavo.commonui.R;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板
 * A bar with the emoji button (and its own EditText, hidden with "hide bar's editText
 * and btn") above a grid of emoji. A tapped emoji goes into the bound EditText at its cursor. The
 * button swaps the input method and the grid: closing the input method it posts InputMethodEvent,
 * so the host opens the grid when the keyboard has gone. The bound content view keeps its height
 * while one gives way to the other.
 */
public class EmotionMainFragment extends Fragment {
    /**
     * Many characters here are outside the BMP and take two chars each, so emojis() splits the
     * string by code point, not by char.
     */
    private static final String EMOJI = "😀😁😂😃😄😅😆😉😊😋😎😍😘🙂🤗🤔😐😑😶🙄😏😣😥😮"
            + "😯😪😫😴😌😛😜😝😒😓😔😕🙃😲😞😟😤😢😭😨😩😬😰😱😳😵😡😠👍👎👏🙏💪🌹";

    private View contentView;
    private EditText editText;
    private View emotionView;
    private GridView emotionPannel;
    /**
     * Both start GONE, so the fragment shows nothing until the host asks.
     */
    private int emotionViewVisibility = View.GONE;
    private int emotionPannelVisibility = View.GONE;

    /**
     * Built by reflection, so the class needs a public no-argument constructor; a failure is
     * rethrown as IllegalArgumentException.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        emotionView = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        AutoUtils.auto(emotionView);
        EditText barEditText = (EditText) emotionView.findViewById(R.id.et_emotion_bar);
        // Missing arguments count as an empty Bundle, so every flag is false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getBoolean("bind_to_edittext")) {
            // A bindToEditText call made by the host before this point is replaced by the bar's
            // own field. One made after it replaces the bar's field.
            bindToEditText(barEditText);
        }
        if (args.getBoolean("hide bar's editText and btn")) {
            barEditText.setVisibility(View.GONE);
        }
        emotionPannel = (GridView) emotionView.findViewById(R.id.gv_emotion);
        // Each cell shows one emoji string. ArrayAdapter needs item_emotion's root to be a
        // TextView.
        emotionPannel.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_emotion, emojis()));
        emotionPannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert((String) parent.getItemAtPosition(position));
            }
        });
        emotionView.findViewById(R.id.tv_emotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPannel();
            }
        });
        // Applies any visibility set before the views existed.
        setEmotionViewVisibility(emotionViewVisibility);
        setEmotionPannelVisibility(emotionPannelVisibility);
        return emotionView;
    }

    private static String[] emojis() {
        List<String> emojis = new ArrayList<>();
        for (int i = 0, end; i < EMOJI.length(); i = end) {
            // A two-char emoji at i = 0 has charCount 2, so end is 2 and substring(0, 2) keeps the
            // pair whole.
            end = i + Character.charCount(EMOJI.codePointAt(i));
            emojis.add(EMOJI.substring(i, end));
        }
        return emojis.toArray(new String[0]);
    }

    /**
     * The view above the bar and the grid whose height stays while the keyboard and the grid swap.
     */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void bindToEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * True while the bar or the grid shows: a back press then only hides them.
     */
    public boolean isInterceptBackPress() {
        return emotionViewVisibility == View.VISIBLE || emotionPannelVisibility == View.VISIBLE;
    }

    /**
     * emotionView is the fragment's whole root, so hiding it hides the bar and the grid together.
     */
    public void setEmotionViewVisibility(int visibility) {
        emotionViewVisibility = visibility;
        if (emotionView != null) {
            emotionView.setVisibility(visibility);
        }
    }

    public void setEmotionPannelVisibility(int visibility) {
        emotionPannelVisibility = visibility;
        if (emotionPannel != null) {
            emotionPannel.setVisibility(visibility);
        }
        // Every grid change queues the unlock, which ends the height lock made in switchPannel.
        unlockContentHeight();
    }

    private void insert(String emoji) {
        if (editText == null) {
            return;
        }
        // A field with no cursor reports -1, which is clamped to 0 so the emoji goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // min and max allow for a selection made backwards. Any selected text is replaced; with
        // only a cursor at 3, start and end are both 3 and the emoji is inserted there.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /**
     * With the grid open the input method comes back in its place; otherwise the input method
     * closes and the host is told to open the grid.
     */
    private void switchPannel() {
        // Locked first, so the content view keeps its size while the keyboard and the grid trade
        // places.
        lockContentHeight();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This branch leaves the grid's visibility as it is; only the keyboard comes back, with
        // focus on the bound field.
        if (emotionPannelVisibility == View.VISIBLE) {
            if (editText != null) {
                editText.requestFocus();
            }
            BaseUtils.showInputMethod(getActivity());
        } else {
            // Posted before the keyboard is hidden, so the host hears of the switch first.
            EventBus.getDefault().post(new InputMethodEvent());
            imm.hideSoftInputFromWindow(emotionView.getWindowToken(), 0);
        }
    }

    private void lockContentHeight() {
        if (contentView != null) {
            // The cast requires contentView to sit in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Freezes the view at its current pixel height. Weight 0 stops the layout from sharing
            // free space into it, and the change takes effect at the next layout pass.
            params.height = contentView.getHeight();
            params.weight = 0;
        }
    }

    private void unlockContentHeight() {
        if (contentView != null) {
            // Posted to run after the current frame's changes. Height 0 with weight 1 lets the
            // view fill the remaining space again, and requestLayout applies that at once.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                    params.height = 0;
                    params.weight = 1;
                    contentView.requestLayout();
                }
            });
        }
    }
}
