package listener;

import android.view.View;

/**
 * 书架添加菜单底部按钮的点击
 */
public interface IBottomClickListener {
    void onClick(View view);
}
