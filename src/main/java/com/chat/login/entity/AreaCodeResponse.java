/*
 * Pairs a numeric version with a list of area code entries.
 */
package com.chat.login.entity;

import java.util.List;

public class AreaCodeResponse {
    public long version;

    public List<AreaCodeEntity> list;

}
