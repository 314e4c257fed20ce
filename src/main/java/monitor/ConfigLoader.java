package monitor;

public class ConfigLoader {
}
