package com.bun.miitmdid.c.g;

public class a_2 {
}
