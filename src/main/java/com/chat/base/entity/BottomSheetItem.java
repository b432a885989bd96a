/*
 * One row of a bottom sheet: its label, icon resource and the callback run when it is tapped. All
 * three are final, so an item cannot change once built.
 */
package com.chat.base.entity;

public class BottomSheetItem {
    public final String text;
    public final int iconResourceID;
    public final IBottomSheetClick iBottomSheetClick;

    public BottomSheetItem(String text, int iconResourceID, IBottomSheetClick iBottomSheetClick) {
        this.text = text;
        this.iconResourceID = iconResourceID;
        this.iBottomSheetClick = iBottomSheetClick;
    }

    public interface IBottomSheetClick {
        void onClick();
    }
}
