package monitor;

public class AnimatorEndListener {
}
