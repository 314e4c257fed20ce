package uithread;

public class UiThread {
}
