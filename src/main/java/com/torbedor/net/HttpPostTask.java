package com.torbedor.net;

public class HttpPostTask {
}
