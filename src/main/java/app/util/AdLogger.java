package app.util;

public class AdLogger {
}
