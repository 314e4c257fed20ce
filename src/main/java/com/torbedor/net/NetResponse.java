package com.torbedor.net;

public class NetResponse {
}
