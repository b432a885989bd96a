/*
 * Builds and sends a transfer of money to one member of a channel. initData reads the channel and
 * receiver from the Intent, loads the receiver's profile into the header, and loads the wallet
 * balance into maxMoney, which the amount watcher uses as an upper cap. Pressing the keyboard's
 * next action with a numeric amount opens the payment dialog. The password it returns is packed
 * with the channel, receiver, remark and amount into a JSON request. On a 200 reply the dialog and
 * the screen close; otherwise the dialog stays open and the server message is shown.
 */
package com.chat.jianyu.jytransfer.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.GlideUtils;
import com.chat.base.utils.SoftKeyboardUtils;
import com.chat.base.utils.StringUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.jytransfer.databinding.ActSendTransferLayoutBinding;
import com.chat.jianyu.jytransfer.dialog.PaySendTransferDialogView;
import com.chat.jianyu.jytransfer.dialog.TransferRemarkDialogView;
import com.chat.jianyu.jytransfer.service.TransferModel;

public
class WKSendTransferActivity
        extends WKBaseActivity<ActSendTransferLayoutBinding> {

    /**
     * Set from Intent extras in initData and copied into the send request as channel_id,
     * channel_type and receive_uid.
     */
    String channelId;
    int channelType;
    String memberUID;
    /** The wallet's balance once it has answered; until then no amount is cut (the server checks it). */
    double maxMoney = Double.MAX_VALUE;
    /**
     * Stays null until the remark dialog returns a value; a null or empty remark is sent as "".
     */
    public String remark;

    @Override
    protected ActSendTransferLayoutBinding getViewBinding() {
        return ActSendTransferLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("");
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void initView() {
        // Opens the keyboard on the amount field as soon as the screen is built.
        showSoftKeyboard(wkVBinding.inputTransferMoneyET);
    }

    @Override
    protected void initListener() {
        wkVBinding.closeTransferIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        wkVBinding.inputTransferMoneyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Text that is not a number, such as "" or ".", throws and is ignored, so
                    // partial input is allowed while typing.
                    double inputNumber = Double.parseDouble(s.toString());
                    // Example: with a balance of 50.0, typing 80 replaces the text with "50.0" and
                    // puts the cursor at 4. That setText fires this method again with 50.0, which
                    // is not above the cap, so it stops there.
                    if (inputNumber > maxMoney) {
                        // 如果输入的金额大于钱包余额，将编辑框的值设为钱包余额
                        wkVBinding.inputTransferMoneyET.setText(String.valueOf(maxMoney));
                        // 将光标移到编辑框的末尾
                        wkVBinding.inputTransferMoneyET.setSelection(String.valueOf(maxMoney).length());
                    }
                } catch (NumberFormatException e) {
                    // 输入不是有效的数字，忽略
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        wkVBinding.closeTransferIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wkVBinding.transferDescribeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the remark dialog.
                SoftKeyboardUtils.getInstance().hideSoftKeyboard(WKSendTransferActivity.this);
                TransferRemarkDialogView transferRemarkDialogView = new TransferRemarkDialogView(WKSendTransferActivity.this);
                transferRemarkDialogView.transferRemarkInputListener = s -> {
                    transferRemarkDialogView.dismiss();
                    remark = s;
                    String showRemark = s + "修改";
                    SpannableString spannableString = new SpannableString(showRemark);
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK); // 黑色文本颜色
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE); // 蓝色文本颜色
                    // The last two characters are the appended suffix, shown in blue and the
                    // remark in black. For example "rent" gives "rent修改", black 0–4 and blue 4–6;
                    // an empty remark gives an empty black span.
                    spannableString.setSpan(blackSpan, 0, showRemark.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(blueSpan, showRemark.length() - 2, showRemark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wkVBinding.transferDescribeTV.setText(spannableString);
                };
                transferRemarkDialogView.show();
            }
        });

        // 监听软键盘的下一步按钮点击事件
        wkVBinding.inputTransferMoneyET.setOnEditorActionListener((v, actionId, event) -> {
            // Only the next action is handled. Non-numeric text is silently rejected, but the
            // event is still reported as consumed.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // 处理软键盘下一步按钮点击事件
                String amount = wkVBinding.inputTransferMoneyET.getText().toString();
                try {
                    Double.parseDouble(amount);
                    sendTransfer();

                } catch (NumberFormatException e) {
                    // 不是钱数，不合法
                }

                return true; // 返回 true 表示事件已处理
            }
            return false; // 返回 false 让系统处理默认行为
        });
    }

    public void sendTransfer() {
        PaySendTransferDialogView paySendTransferDialogView = new PaySendTransferDialogView(WKSendTransferActivity.this, wkVBinding.inputTransferMoneyET.getText().toString());
        paySendTransferDialogView.transferPayListener = result -> {
            JSONObject sendTransferRequest = new JSONObject();
            // The dialog's result is sent as the payment password. The amount is re-read from the
            // field at this moment, not when the dialog was opened.
            sendTransferRequest.put("pay_pwd", result);
            sendTransferRequest.put("channel_id", channelId);
            sendTransferRequest.put("channel_type", channelType);
            sendTransferRequest.put("describe", remark == null || remark.isEmpty() ? "" : remark);
            sendTransferRequest.put("receive_uid", memberUID);
            // The amount text is converted with StringUtils.StringToFloat before sending, rather
            // than with the Double parse used for validation.
            sendTransferRequest.put("send_money", StringUtils.StringToFloat(wkVBinding.inputTransferMoneyET.getText().toString()));

            TransferModel.getInstance().sendTransfer(sendTransferRequest, (code, msg) -> {
                if (code == 200) {
                    // On success the dialog is dismissed before the activity finishes; on failure
                    // the dialog stays open for another try.
                    paySendTransferDialogView.dismiss();
                    finish();
                } else {
                    WKToastUtils.getInstance().showToast(msg);
                }
            });
        };
        paySendTransferDialogView.show();
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelId");
        // channelType arrives as a string extra, and Integer.parseInt throws if it is missing or
        // not an integer.
        channelType = Integer.parseInt(intent.getStringExtra("channelType"));
        memberUID = intent.getStringExtra("memberUID");

        // Fills the header with the receiver's name, short number and a 42×42 avatar; a non-200
        // reply leaves the header unchanged.
        TransferModel.getInstance().getUserInfo(memberUID, channelId, (code, msg, wkUserInfo) -> {
            if (code == 200) {

                wkVBinding.transferUserNameTV.setText("转账给" + wkUserInfo.name);
                wkVBinding.transferShortNoTV.setText("微笑号：" + wkUserInfo.short_no);
                String avatarUrl = WKApiConfig.getAvatarUrl(wkUserInfo.uid);
                GlideUtils.getInstance().showImg(this, avatarUrl + "?width=42&height=42", wkVBinding.transferUserIV, 10);

            }

        });

        TransferModel.getInstance().getWalletInfo((code, msg, walletInfo) -> {
            if (code == 200) {
                // If this call fails or has not returned yet, maxMoney keeps Double.MAX_VALUE and
                // no cap is applied.
                maxMoney = walletInfo.remain_money;
            }
        });

    }
}
