package com.torbedor.iReader.service;

public class AudioNotificationServiceBase {
}
