/*
 * Extends the host item with a server string, so one object carries time, IP, host and server; the
 * new field is null until set.
 */
package com.torbedor.iReader.networkDiagnose.item;

public class DiagnoseServerItem extends DiagnoseHostItem{

    private static final long serialVersionUID = -594392571377366968L;

    private String server;

    public DiagnoseServerItem() {
        super();
    }

    /**
     * 服务器名称
     */
    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
