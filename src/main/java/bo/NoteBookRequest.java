package bo;

import com.torbedor.net.HttpPostTask;

/**
 * 正在进行的“我的笔记本”请求，可取消
 */
public class NoteBookRequest {

    private final HttpPostTask task;

    public NoteBookRequest(HttpPostTask task) {
        this.task = task;
    }

    public void cancel() {
        task.cancel();
    }
}
