package com.torbedor.iReader.app;

public class IreaderApplication {
}
