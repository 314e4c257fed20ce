package com.baidu.mobstat;

public class StatService {
}
