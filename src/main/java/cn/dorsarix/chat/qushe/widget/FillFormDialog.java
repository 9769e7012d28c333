/*
 * A single-field input dialog whose heading comes from the constructor's title argument.
 * onCreateView binds the title, input and confirm views. setUiBeforShow then shows the stored
 * title and wires the confirm tap to the listener, which reads the entered text through
 * getEditContent.
 */
package cn.dorsarix.chat.qushe.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorsarix.chat.R;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * title:     填写表单Dialog
 */

public class FillFormDialog extends BaseDialog<FillFormDialog> {
    private TextView tv_title;
    /**
     * Held from construction until setUiBeforShow copies it into tv_title, because that view does
     * not exist yet when the constructor runs.
     */
    private String title;
    private TextView tv_commit;
    private EditText et_input_context;
    //回调接口
    private FillFormDialog.OnClickListener mOnClickListener;

    public FillFormDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * 获取Edittext中的内容
     */
    public String getEditContent(){
        // Leading and trailing whitespace is dropped, so " 12 ab " becomes "12 ab"; this works
        // only after onCreateView has bound the field.
        String content = et_input_context.getText().toString().trim();
        if (content == null){
            content = "";
        }
        return content;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.layout_fill_form_dialog, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        et_input_context = (EditText) view.findViewById(R.id.et_input_context);
        return view;
    }

    public void setOnClickListener(FillFormDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void setUiBeforShow() {
        tv_title.setText(title);
        //确定按钮点击
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if tapped before a listener has been set.
                mOnClickListener.onClick();
            }
        });
    }

    //定义的回调接口
    public interface OnClickListener {
        void onClick();
    }
}
