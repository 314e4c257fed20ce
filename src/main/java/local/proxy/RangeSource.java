package local.proxy;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serves data for the proxy by key and byte range. writeRange returns whether the range was
 * written.
 */
public interface RangeSource {

    /**
     * 查找本地数据并写入输出流
     * 
     * @param out 输出流
     * @param key 数据的键
     * @param pos 起始位置
     * @param length 长度
     */
    boolean writeRange(OutputStream out, String key, int pos, int length) throws IOException;

    /**
     * 数据源是否可以真实使用
     */
    boolean isAvailable();

    public boolean isReady();

}
