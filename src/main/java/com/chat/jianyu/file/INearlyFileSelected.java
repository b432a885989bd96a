/*
 * Callback fired by ChooseFileAdapter when a row's checkbox changes.
 */
package com.chat.jianyu.file;

interface INearlyFileSelected {
    void onChange(NearlyFile nearlyFile);
}
