package readmore;

public class MoreMenuChecker {
}
