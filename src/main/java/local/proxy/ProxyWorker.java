package local.proxy;

public class ProxyWorker {
}
