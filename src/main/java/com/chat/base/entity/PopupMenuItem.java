/*
 * One popup-menu row: label, icon resource and click callback, fixed in the constructor and never
 * changed afterwards.
 */
package com.chat.base.entity;

public class PopupMenuItem {
    public final String text;
    public final int iconResourceID;
    public final IClick iClick;

    public PopupMenuItem(String text, int iconResourceID, IClick iClick) {
        this.text = text;
        this.iconResourceID = iconResourceID;
        this.iClick = iClick;
    }

    public interface IClick {
        void onClick();
    }
}
