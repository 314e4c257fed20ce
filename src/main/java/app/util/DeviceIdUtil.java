package app.util;

public class DeviceIdUtil {
}
