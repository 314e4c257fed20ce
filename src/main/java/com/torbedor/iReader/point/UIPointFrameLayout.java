package com.torbedor.iReader.point;

public class UIPointFrameLayout {
}
