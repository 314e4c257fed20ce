package app.ads;

/**
 * onAdStatus carries only a code. onAdMessage also carries its text.
 */
public interface AdListener {
  // 广告加载完成
  void onAdLoaded();

  // 广告点击
  void onAdClicked();

  // 关闭广告
  void onAdClosed();

  // 广告状态码
  void onAdStatus(int code);

  // 广告消息码及其文本
  void onAdMessage(int code, String message);
}
