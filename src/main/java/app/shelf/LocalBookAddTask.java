package app.shelf;

import android.os.Handler;
import android.os.Message;

import app.filebrowser.LocalBookAdder;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * 将选中的本地文件添加到书架
 */
public class LocalBookAddTask extends BaseShelfTask {

    private boolean addToShelf = false;

    public LocalBookAddTask(ArrayList<LocalFileItem> booksl, Handler handler) {
        super(handler);
        this.books = booksl;
    }

    public LocalBookAddTask(ArrayList<LocalFileItem> book, Handler handler, boolean addToShelf) {
        super(handler);
        this.books = book;
        this.addToShelf = addToShelf;
    }

    /**
     * Adds every item it is handed (the caller picks them: the ticked ones, or the item menu's one)
     * to the shelf. The handler gets 809 with a tip text first, then 805 with arg1 set to the number
     * added. A null or empty list still yields 805 with 0.
     */
    @SuppressWarnings("unused")
    @Override
    public void run() {
        long start = System.currentTimeMillis();
        LOG.I("LOG", "---------Thread Local File Add 2 Shelf---------------");
        Message msg = handler.obtainMessage();
        msg.arg1 = 5;
        msg.obj = APP.getString(R.string.tip_add_book);
        msg.what = 809;
        handler.sendMessage(msg);
        // 添加到书架
        LocalBookAdder bookAdder = new LocalBookAdder();
        if (books != null && books.size() > 0) {
            int len = books.size();                                                              //书的数量
            for (int i = 0; i < len; i++) {
                // On cancel the loop stops, but 805 is still sent with the partial count.
                if (cancelled)                                                                   //如果取消扫描
                    break;                                                                       //结束
                LocalFileItem book = books.get(i);
                if (book != null) {
                    boolean suc = bookAdder.addBook(book, false, false);
                    // Only a successful add clears selected and sets onShelf, so failed items stay
                    // selected.
                    if (suc) {
                        book.selected = false;
                        book.imported = true;
                        addedCount++;
                    }
                }
            }
        }
        LOG.I("LOG", "---------Thread Local File Add 2 Shelf-  end --" + (System.currentTimeMillis() - start));
        msg = handler.obtainMessage();
        msg.what = 805;
        msg.arg1 = addedCount;
        handler.sendMessage(msg);
        // The app-wide 3002 message is posted only when built with addToShelf true, and after 805.
        if(addToShelf){
            Message m = new Message();
            m.what = 3002;
            m.obj = 0;
            APP.sendMessage(m);
        }
    }
}
