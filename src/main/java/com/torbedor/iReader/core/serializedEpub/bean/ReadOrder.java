package com.torbedor.iReader.core.serializedEpub.bean;

public class ReadOrder {
}
