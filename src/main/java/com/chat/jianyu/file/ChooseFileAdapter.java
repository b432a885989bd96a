/*
 * Binds each NearlyFile row of the choose-file list to the item_choose_file layout, showing its
 * type, name and readable size. It reports every checkbox toggle on a row to the
 * INearlyFileSelected callback passed at construction.
 */
package com.chat.jianyu.file;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.utils.WKFileUtils;

public class ChooseFileAdapter extends BaseQuickAdapter<NearlyFile, BaseViewHolder> {
    private final INearlyFileSelected nearlyFileSelected;
    public ChooseFileAdapter(INearlyFileSelected nearlyFileSelected) {
        super(R.layout.item_choose_file);
        this.nearlyFileSelected = nearlyFileSelected;
    }

    @Override
    protected void convert(BaseViewHolder holder, NearlyFile data) {
        CheckBox checkBox = holder.findView(R.id.checkBox);
        // The listener is set again on every bind, so a reused row reports the item it now shows.
        // It fires for both checking and unchecking and passes no checked state, so the callback
        // must keep its own selection.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (nearlyFileSelected != null) nearlyFileSelected.onChange(data);
        });
        TextView typeTv = holder.findView(R.id.typeTv);
        typeTv.setText(data.fileType);
        TextView nameTv = holder.getView(R.id.nameTv);
        nameTv.setText(data.fileName);
        TextView sizeTv = holder.getView(R.id.sizeTv);
        sizeTv.setText(WKFileUtils.readableFileSize(data.fileSize));
    }
}
