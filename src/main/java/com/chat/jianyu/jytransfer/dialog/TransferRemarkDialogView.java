/*
 * Shows a full-screen dialog with a remark text field that takes focus when the dialog is created.
 * Cancel hides the soft keyboard and dismisses. Confirm rejects an empty remark with a toast;
 * otherwise it hides the keyboard and passes the text to transferRemarkInputListener, if one is
 * set. Confirm does not dismiss the dialog, so closing it is left to whoever receives the remark.
 */
package com.chat.jianyu.jytransfer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.base.utils.SoftKeyboardUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.jytransfer.R;

public class TransferRemarkDialogView extends Dialog {
    public Activity currentContext;


    public TransferRemarkDialogView(Activity context) {
        super(context);
        // The Activity is kept because hideSoftKeyboard takes it when either button is tapped.
        this.currentContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        setContentView(R.layout.frag_transfer_remark_dialog);

        EditText inputTransferRemarkET=findViewById(R.id.inputTransferRemarkET);
        TextView cancelTransferRemarkTV=findViewById(R.id.cancelTransferRemarkTV);
        TextView confirmTransferRemarkTV=findViewById(R.id.confirmTransferRemarkTV);


        //取消
        cancelTransferRemarkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收回键盘
                SoftKeyboardUtils.getInstance().hideSoftKeyboard(currentContext);
                dismiss();
            }
        });

        confirmTransferRemarkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark=inputTransferRemarkET.getText().toString();
                // Only a zero-length string is rejected; a remark of just spaces passes. Example:
                // "  " has length 2, so it reaches the listener unchanged.
                if (remark.isEmpty()){
                    WKToastUtils.getInstance().showToast("备注不能为空");
                    return;
                }
                //收回键盘
                SoftKeyboardUtils.getInstance().hideSoftKeyboard(currentContext);
                // With no listener set, confirm only hides the keyboard and the dialog stays open.
                if (transferRemarkInputListener!=null)
                    transferRemarkInputListener.onResult(inputTransferRemarkET.getText().toString());
            }
        });

        //设置window背景
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // 获取到windown窗口并设置为全屏无状态栏
            window.setBackgroundDrawableResource(android.R.color.transparent);//设置使window的背景透明显示出阴影
        }

        // Puts the cursor in the remark field once the window has been set up.
        inputTransferRemarkET.requestFocus();
    }



    public WalletRemarkInputListener transferRemarkInputListener;

    public interface WalletRemarkInputListener {
        void onResult(String transferRemark);
    }
}
