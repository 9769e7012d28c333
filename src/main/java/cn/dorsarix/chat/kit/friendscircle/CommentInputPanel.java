/*
 * Comment input bar with a text field, an emoji panel and a send button. init inflates the layout
 * into the panel, binds the views and stores the activity and the InputAwareLayout that shows and
 * hides the emoji panel, so it must run before any click or emoji callback. Emoji picks insert
 * characters at the cursor, and a counter caps how many can be added. Send validates the trimmed
 * text, hands it to the OnSendCallBack set through setOnSendCallBack and then clears the field.
 */
package cn.dorsarix.chat.kit.friendscircle;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.widget.InputAwareLayout;
import cn.dorsarix.chat.kit.widget.KeyboardHeightFrameLayout;

import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;

/**
 * 评论输入栏
 */


public class CommentInputPanel extends FrameLayout implements IEmotionSelectedListener {
    /**
     * Upper limit for messageEmojiCount. Once 50 emoji have been inserted, the next pick is
     * refused with a toast.
     */
    private static final int MAX_EMOJI_PER_MESSAGE = 50;

    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.emotionImageView)
    ImageView emotionImageView;
    @Bind(R.id.keyboardImageView)
    ImageView keyboardImageView;
    @Bind(R.id.sendButton)
    Button sendButton;
    @Bind(R.id.emotionContainerFrameLayout)
    KeyboardHeightFrameLayout emotionContainerFrameLayout;

    @Bind(R.id.emotionLayout)
    EmotionLayout emotionLayout;
    private InputAwareLayout rootLinearLayout;
    private FragmentActivity activity;
    /**
     * Counts emoji inserted through the panel since the last send. The panel's delete key lowers
     * it by one, and it never goes below zero.
     */
    private int messageEmojiCount = 0;

    private SharedPreferences sharedPreferences;

    public void setOnSendCallBack(OnSendCallBack onSendCallBack) {
        mCallBack = onSendCallBack;
    }

    private OnSendCallBack mCallBack;

    public CommentInputPanel(@NonNull Context context) {
        super(context);
    }

    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CommentInputPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bind(FragmentActivity fragmentActivity, InputAwareLayout rootLinearLayout) {

    }

    private void hideEmotionLayout() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        emotionContainerFrameLayout.hide(true);
    }

    private void showEmotionLayout() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_keyboard);
        // Showing the panel goes through the root InputAwareLayout, so init must have set that
        // layout first.
        rootLinearLayout.show(editText, emotionContainerFrameLayout);
    }

    @OnClick(R.id.emotionImageView)
    void onEmotionImageViewClick() {
        if (emotionContainerFrameLayout.isShowing()) {
            hideEmotionLayout();
        } else {
            showEmotionLayout();
        }
    }

    @OnClick(R.id.keyboardImageView)
    public void showKeyboardRecordPanel() {
        hideEmotionLayout();
    }

    @OnClick(R.id.sendButton)
    void sendMessage() {
        Editable editable = editText.getText();
        // This local String shadows the editText field, which is why the field is reached as
        // this.editText further down.
        String editText = editable.toString();
        if (TextUtils.isEmpty(editable.toString().trim())) {
            Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Length is measured on the trimmed text in UTF-16 units, so an emoji made of a
            // surrogate pair counts as two. Example: 101 characters after trimming are rejected
            // and left in the field, while 100 are sent.
            if (editText.toString().trim().length() > 100) {
                Toast.makeText(getContext(), "不能超过100个字符", Toast.LENGTH_SHORT).show();
                return;
            }
            // The callback receives the trimmed text, and the field and the emoji counter are
            // reset only after it returns.
            mCallBack.onSendListener(editText.trim());
            this.editText.setText("");
            messageEmojiCount = 0;
        }
    }


    public void init(FragmentActivity activity, InputAwareLayout rootLinearLayout) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.comment_input_panel, this, true);
        ButterKnife.bind(this, this);

        this.activity = activity;
        this.rootLinearLayout = rootLinearLayout;
        //注册表情事件监听
        emotionLayout.setEmotionAddVisiable(false);
        emotionLayout.setEmotionSettingVisiable(false);
        emotionLayout.setEmotionSelectedListener(this);
        emotionLayout.setStickerVisiable(false);
    }

    @Override
    public void onEmojiSelected(String emojiKey) {
        Editable mEditable = editText.getText();
        // Delete is replayed as a key event so the EditText applies its own backspace handling at
        // the cursor.
        if (emojiKey.equals("/DEL")) {
            messageEmojiCount--;
            messageEmojiCount = messageEmojiCount < 0 ? 0 : messageEmojiCount;
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            if (messageEmojiCount >= MAX_EMOJI_PER_MESSAGE) {
                Toast.makeText(activity, "最多允许输入" + MAX_EMOJI_PER_MESSAGE + "个表情符号", Toast.LENGTH_SHORT).show();
                return;
            }
            messageEmojiCount++;
            // Integer.decode accepts decimal keys, hex keys written with 0x or #, and octal keys
            // with a leading zero, and the resulting code point becomes one or two UTF-16 chars.
            // Example: 0x1F600 decodes to 128512, which is above 0xFFFF, so toChars returns a
            // surrogate pair and emoji has length 2.
            int codepoint = Integer.decode(emojiKey);
            char[] chars = Character.toChars(codepoint);
            String emoji = Character.toString(chars[0]);
            for (int i = 1; i < chars.length; i++) {
                emoji += Character.toString(chars[i]);
            }
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // Both selection methods return -1 when the field has no cursor, so both values are
            // clamped to 0 and the emoji is inserted at the start.
            selectionStart = selectionStart < 0 ? 0 : selectionStart;
            selectionEnd = selectionEnd < 0 ? 0 : selectionEnd;
            mEditable.replace(selectionStart, selectionEnd, emoji); // 光标所在位置插入文字
            // Re-read after the replace, which moved the cursor past the inserted text, so the
            // cursor can be restored after the emoticon pass below.
            selectionEnd = editText.getSelectionEnd();
            Context appContext = LQREmotionKit.getContext();
            // replaceEmoticons runs over the full text range, not only the inserted part.
            MoonUtils.replaceEmoticons(appContext, mEditable, 0, mEditable.toString().length());
            editText.setSelection(selectionEnd);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
        sharedPreferences.getString(stickerBitmapPath, null);
    }

    /**
     * 还原状态和位置
     */
    void collapse() {
        // Resets the emoji toggle icon to its closed state and, through the root layout, hides
        // both the attached emoji panel and the input of the edit text.
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        rootLinearLayout.hideAttachedInput(true);
        rootLinearLayout.hideCurrentInput(editText);
    }

    /**
     * Receives the trimmed comment text from sendMessage, so it must be set before the send button
     * is tapped.
     */
    public interface OnSendCallBack {

        public void onSendListener(String msg);

    }
}
