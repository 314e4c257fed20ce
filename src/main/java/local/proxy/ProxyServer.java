/*
 * Runs one lazily created local proxy whose ProxyWorker serves byte ranges from a RangeSource.
 * start reuses a running worker by giving it the new source and keeping its bound port. Otherwise
 * it closes any stale worker and starts a new one. getUrl reports whatever port the worker bound.
 * stop closes and drops the worker, and isRunning checks only that a worker exists, not that it is
 * running.
 */
package local.proxy;

public class ProxyServer {

    private static final int NO_PORT = 0;
    private ProxyWorker worker;
    private static ProxyServer instance;
    private ThreadGroup threadGroup;
    private int port;

    private ProxyServer() {
        threadGroup = new ThreadGroup(ProxyServer.class.getName());
    }

    private ProxyServer(RangeSource source, int port) {
        this.port = port;
        threadGroup = new ThreadGroup(ProxyServer.class.getName());
    }

    public static ProxyServer getInstance() {
        if (instance == null) {
            instance = new ProxyServer();
        }
        return instance;
    }
    
    /**
     * 启动本地代理服务
     * 
     * @param source 数据源
     * @param port 端口
     * @return 返回服务开启是否成功
     */
    public boolean start(RangeSource source, int port) {
        if (port == 0) {
            port = NO_PORT;
        }
        this.port = port;
        try {
            // A running worker keeps its earlier port, so the port argument is ignored in that
            // case.
            if (worker != null) {
                if (worker.isRunning()) {
                    this.port = worker.getPort(); // 获取worker已经绑定之后使用的端口
                    // 这里就需要将新的数据源数据设置到worker里
                    worker.setSource(source);
                    return true;
                }
                // worker不可用时需要关闭这个
                worker.close();
            }
            // 初始化一个新的worker并启动
            worker = new ProxyWorker(source, threadGroup, port);
            // The port is read back from the worker because it may differ from the requested
            // value.
            this.port = worker.getPort();
            worker.start();
            return true;
        } catch (Exception e) {
            // Any failure while creating or starting the worker leaves no worker, so isRunning
            // returns false.
            worker = null;
            e.printStackTrace();
            return false;
        }
    }

    /** serves the files of a book: a key is a path inside the book's folder, relative to it or whole */
    public boolean start(final String bookPath, int port) {
        return start(new RangeSource() {
            @Override
            public boolean writeRange(java.io.OutputStream out, String key, int pos, int length) throws java.io.IOException {
                // The key is first tried as a path as given. If that is not a file, it is resolved
                // against the folder that contains bookPath.
                java.io.File f = new java.io.File(key);
                if (!f.isFile()) {
                    f = new java.io.File(new java.io.File(bookPath).getParentFile(), key);
                }
                // The request is refused when the file is missing, when pos is at or past the
                // file's end, or when its canonical path is not under the book's canonical parent
                // folder.
                if (!f.isFile() || pos >= f.length() || !f.getCanonicalPath().startsWith(new java.io.File(bookPath).getParentFile().getCanonicalPath() + java.io.File.separator)) {
                    return false;
                }
                java.io.RandomAccessFile raf = new java.io.RandomAccessFile(f, "r");
                try {
                    // The read is clipped at the end of the file: for a 100-byte file with pos 90
                    // and length 50, 10 bytes are written.
                    byte[] buf = new byte[(int) Math.min(length, f.length() - pos)];
                    raf.seek(pos);
                    raf.readFully(buf);
                    out.write(buf);
                    return true;
                } finally {
                    raf.close();
                }
            }

            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public boolean isReady() {
                return true;
            }
        }, port);
    }

    public void stop() {
        if (worker != null) {
            worker.close();
            worker = null;
        }
    }

    public boolean isRunning() {
        return worker != null;
    }

    /**
     * Only meaningful after start, since port is zero until then.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    @Override
    protected void finalize() throws Throwable {
        stop();
    }

}
