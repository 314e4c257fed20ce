package com.bun.miitmdid.c.h;

public class b_2 {
}
