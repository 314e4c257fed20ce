package com.torbedor.net;

public class HttpEvent {
}
