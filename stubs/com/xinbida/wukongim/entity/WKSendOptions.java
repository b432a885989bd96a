/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.entity;

public class WKSendOptions {
    public String robotID;
}
