package app.util;

public class FileIo {
}
