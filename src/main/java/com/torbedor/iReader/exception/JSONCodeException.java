package com.torbedor.iReader.exception;

public class JSONCodeException {
}
