package com.torbedor.net;

public class HttpTask {
}
