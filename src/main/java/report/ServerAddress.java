package report;

public class ServerAddress {
}
