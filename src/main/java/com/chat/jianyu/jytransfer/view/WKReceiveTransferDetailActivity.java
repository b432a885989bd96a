/*
 * Shows one money transfer loaded from the server by the id and type passed in the Intent, and
 * lets the user act on it. initData reads the extras and makes the first transferDetail call.
 * Accepting or refusing calls the server, and on success transferDetail runs again so the screen
 * redraws with the new status. Status 1 is the only state in which the accept controls or the
 * resend reminder are shown. For any other status the result is also written to the local transfer
 * table and announced through the "refresh_transfer" endpoint, so other views can update.
 */
package com.chat.jianyu.jytransfer.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.TransferChangeMenu;
import com.chat.base.utils.WKToastUtils;
import com.chat.jianyu.jytransfer.DB.TransferDBManager;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.databinding.ActReceiveTransferDetailLayoutBinding;
import com.chat.jianyu.jytransfer.dialog.ReSendTransferDialogView;
import com.chat.jianyu.jytransfer.entity.WKTransferExtra;
import com.chat.jianyu.jytransfer.service.TransferModel;

public
class WKReceiveTransferDetailActivity
        extends WKBaseActivity<ActReceiveTransferDetailLayoutBinding> {

    /**
     * Key used in every server call here and in the local lookup; taken from the "transferId"
     * extra, so it is null if the extra is absent.
     */
    String transferId;
    /**
     * Passed to the detail request together with transferId; defaults to 1 when the Intent does
     * not carry it.
     */
    int transferMessageType;
    /**
     * May be null, in which case the local record write and the refresh broadcast are both
     * skipped.
     */
    String messageID;
    /**
     * Chooses which controls a status-1 transfer shows: false gives the accept tip and button to
     * the receiver, true gives the resend reminder to the sender.
     */
    boolean isSend;

    @Override
    protected ActReceiveTransferDetailLayoutBinding getViewBinding() {
        return ActReceiveTransferDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("");
    }

    @Override
    protected void initListener() {

        wkVBinding.closeTransferIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wkVBinding.reSendRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReSendTransferDialogView reSendTransferDialogView = new ReSendTransferDialogView(WKReceiveTransferDetailActivity.this, transferId);
                reSendTransferDialogView.show();
            }
        });

        wkVBinding.receivePressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On code 200 the detail is reloaded so the accept button hides and the settled
                // section appears; any other code only shows the server message.
                TransferModel.getInstance().openTransfer(transferId, (code, msg) -> {
                    if (code == 200) {
                        transferDetail();
                    } else {
                        WKToastUtils.getInstance().showToast(msg);
                    }
                });

            }
        });

        wkVBinding.refuseTransferTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as accepting: reload on 200, otherwise toast the
                // message.
                TransferModel.getInstance().refuse(transferId, (code, msg) -> {
                    if (code == 200) {
                        transferDetail();
                    } else {
                        WKToastUtils.getInstance().showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        transferId = intent.getStringExtra("transferId");
        messageID = intent.getStringExtra("messageID");
        transferMessageType = intent.getIntExtra("transferMessageType", 1);
        isSend = intent.getBooleanExtra("isSend", false);

        // Must run after the four fields above are set, because transferDetail and the click
        // handlers read them.
        transferDetail();
    }

    public void transferDetail() {

        TransferModel.getInstance().transferDetail(transferId, transferMessageType, (code, msg, detail) -> {
            if (code == 200) {
                int transferStatus = detail.transfer_status;
                // The amount is concatenated as given, for example send_money 12.5 becomes
                // "¥12.5".
                String sendText = "¥" + detail.send_money;
                wkVBinding.transferDetailTitleTV.setText(detail.transfer_show_name);
                wkVBinding.transferDetailMoneyTV.setText(sendText);
                wkVBinding.transferCreateAtTV.setText(detail.created_at);

                if (transferStatus != 1) {
                    wkVBinding.transferUserIV.setImageResource(R.mipmap.transfer_receive);
                    TransferChangeMenu transferChangeMenu = new TransferChangeMenu(messageID, transferId);

                    // The write happens only when no stored row exists or the stored row still has
                    // status 1. Once a non-1 status is stored, later reloads skip both the insert
                    // and the broadcast.
                    if (messageID != null) {
                        WKTransferExtra extra = TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferId, messageID);
                        if (extra == null || extra.status == 1) {
                            TransferDBManager.getInstance().insert(transferId, transferStatus, detail.transfer_status_name, messageID);
                            EndpointManager.getInstance().invoke("refresh_transfer", transferChangeMenu);
                        }
                    }

                    wkVBinding.receiveTransferLayout.setVisibility(View.VISIBLE);
                    // updated_at is shown only in this settled section, which is made visible
                    // solely for non-1 statuses.
                    wkVBinding.transferReceiveTV.setText(detail.updated_at);
                }

                if (!isSend) {
                    String uid = WKConfig.getInstance().getUid();
                    // Both conditions must hold: the transfer is still status 1 and the logged-in
                    // uid equals receive_uid. A third party viewing the transfer therefore never
                    // sees the accept button.
                    if (transferStatus == 1 && detail.receive_uid.equals(uid)) {
                        wkVBinding.receivePressTV.setVisibility(View.VISIBLE);
                        wkVBinding.receiveTipLayout.setVisibility(View.VISIBLE);
                    } else {
                        wkVBinding.receiveTipLayout.setVisibility(View.GONE);
                        wkVBinding.receivePressTV.setVisibility(View.GONE);
                    }
                } else {
                    // This branch only makes the reminder visible for status 1; it does not hide
                    // it for other statuses.
                    if (transferStatus == 1) {
                        wkVBinding.reSendRemindLayout.setVisibility(View.VISIBLE);
                    }
                }


            } else {
                WKToastUtils.getInstance().showToast(msg);
            }
        });

    }
}
