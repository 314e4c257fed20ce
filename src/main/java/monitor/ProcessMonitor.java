package monitor;

public class ProcessMonitor {
}
