package com.torbedor.iReader.wifi.action;

/**
 * The peer's "UploadFile" action; its simple name is the doAction value the client sends.
 */
public class UploadFile {
}
