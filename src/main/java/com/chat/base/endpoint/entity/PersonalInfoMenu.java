/*
 * An entry of the personal-info menu: its icon resource, its label and the callback run on a tap.
 * isNewVersionIv is left out of the constructor and stays false until set.
 */
package com.chat.base.endpoint.entity;

public class PersonalInfoMenu {
    public int imgResourceID;
    public String text;
    public boolean isNewVersionIv;
    public IPersonalInfoMenuClick iPersonalInfoMenuClick;

    public PersonalInfoMenu(int imgResourceID, String text, IPersonalInfoMenuClick iPersonalInfoMenuClick) {
        this.imgResourceID = imgResourceID;
        this.text = text;
        this.iPersonalInfoMenuClick = iPersonalInfoMenuClick;
    }

    public interface IPersonalInfoMenuClick {
        void onClick();
    }
}
