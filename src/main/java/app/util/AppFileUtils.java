package app.util;

public class AppFileUtils {
}
