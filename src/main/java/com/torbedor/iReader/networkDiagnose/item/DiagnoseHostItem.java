/*
 * Result item that pairs an IP address string with a host string on top of the inherited time
 * value; both stay null until their setters are called.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DiagnoseHostItem extends DiagnoseTimedItem{

    private static final long serialVersionUID = 5421606314913410945L;

    private String ip;

    private String host;

    public DiagnoseHostItem() {
        super();
    }

    /**
     * 返回 ip 地址
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 返回域名
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
