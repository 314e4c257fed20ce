package com.torbedor.iReader.service;

public class NotificationService {
}
