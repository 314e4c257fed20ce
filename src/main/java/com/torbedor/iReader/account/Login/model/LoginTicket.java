/*
 * fastjson data holder whose single field is bound to the JSON key ticket.
 */
package com.torbedor.iReader.account.Login.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginTicket {
    @JSONField(name = "ticket")
    public String ticket;

    public LoginTicket() {
    }
}
