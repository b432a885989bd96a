/*
 * Data holder for a list of prohibited words and their version number.
 */
package com.chat.uikit.message;

import java.util.List;

public class ProhibitResponse {
    public List<String> list;//敏感词
    public int version;//敏感词版本号
}
