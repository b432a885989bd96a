/*
 * Stand-in for FlowCamera (com.hbzhou.open.flowcamera), which is not served: a button's tap.
 */
package com.hbzhou.open.flowcamera.listener;

public interface ClickListener {
    void onClick();
}
