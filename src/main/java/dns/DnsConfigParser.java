package dns;

public class DnsConfigParser {
}
