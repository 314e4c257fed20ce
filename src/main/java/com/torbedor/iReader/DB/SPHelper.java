package com.torbedor.iReader.DB;

public class SPHelper {
}
