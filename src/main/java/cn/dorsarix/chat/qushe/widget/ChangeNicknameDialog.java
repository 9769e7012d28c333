/*
 * Shows a nickname input with a live character count and a confirm button, built on the
 * FlycoDialog BaseDialog. onCreateView inflates the layout and binds the three views.
 * setUiBeforShow then attaches the count watcher and the confirm click, so it depends on those
 * bindings already being in place. Confirming passes no text to the listener, so the listener
 * reads it back through getNickname.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * title:     修改昵称Dialog
 */

public class ChangeNicknameDialog extends BaseDialog<ChangeNicknameDialog> {
    /**
     * Bound in onCreateView; getNickname and setUiBeforShow both read it, so neither works before
     * the view has been created.
     */
    private EditText et_input_nickname;
    private TextView tv_show_text_number;
    private TextView tv_commit;

    //回调接口
    private ChangeNicknameDialog.OnClickListener mOnClickListener;

    public ChangeNicknameDialog(Context context) {
        super(context);
    }

    /**
     * 拿到昵称
     */
    public String getNickname(){
        // Surrounding whitespace is trimmed, so "  Tom " is returned as "Tom", and input made only
        // of spaces yields an empty string.
        String nickname = et_input_nickname.getText().toString().trim();
        if (nickname == null){
            nickname = "";
        }
        return nickname;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_change_nickname_dialog, null);
        et_input_nickname = (EditText) view.findViewById(R.id.et_input_nickname);
        tv_show_text_number = (TextView) view.findViewById(R.id.tv_show_text_number);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        return view;
    }

    public void setOnClickListener(ChangeNicknameDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        et_input_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Shows the trimmed length, so typing " ab " displays 2; the watcher only reports
                // the count and does not limit input.
                tv_show_text_number.setText(""+str.length());
            }
        });
        //确定按钮点击
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must have been registered through setOnClickListener before the tap,
                // or this call throws NullPointerException.
                mOnClickListener.onClick();
            }
        });
    }

    //定义的回调接口
    public interface OnClickListener {
        void onClick();
    }
}
