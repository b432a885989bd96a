/*
 * Callbacks through which the recording dialog drives a recording and polls its elapsed time and
 * volume.
 */
package com.chat.uikit.chat.face.voice;

public  interface IRecordListener {
    void onRecordStart();
    void onRecordStop();
    void onRecordCommit(String text);
    void onRecordPause();
    void onRecordPlay();
    void onRecordCancel();
    void onRecordAsr();
    String onRecordPrepare();
    long getRecordDuration();
    int getVolume();

}
