package com.torbedor.net;

public class HttpChannel {
}
