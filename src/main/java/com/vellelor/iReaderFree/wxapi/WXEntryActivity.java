/*
 * Receives WeChat callbacks for both incoming requests and responses to this app's own calls. Each
 * new intent, at creation or through onNewIntent, goes to a freshly registered WeChat API, which
 * calls onReq or onResp. Requests open the welcome screen, possibly with a file to open. Responses
 * go first to ThirdAuthHelper, and only when it declines them are they treated as share results.
 * Every response path finishes the activity.
 */
package com.vellelor.iReaderFree.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.iReader.thirdAuthor.WXUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import java.io.File;
import java.io.IOException;

// 微信App处理回调的类
public class WXEntryActivity extends ActivityBase implements IWXAPIEventHandler {

    public WXEntryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is created and registered on each call, using the application context
        // rather than the activity.
        WXUtil.createRegisteredWxApi(getApplicationContext()).handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity's intent is replaced first, so getIntent returns the new callback rather
        // than the one that started the activity.
        setIntent(intent);
        WXUtil.createRegisteredWxApi(getApplicationContext()).handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // 从微信消息中启动，跳转到启动页
                openWelcomeActivity();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            	handleShowMessage((ShowMessageFromWX.Req)baseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
    	// A true return means the response was consumed by third-party login, so no share result
    	// or toast follows. The activity still finishes.
    	if(!ThirdAuthHelper.onWeixinResponse(baseResp)){
    		String result = null;
    		switch (baseResp.errCode) {
    		case BaseResp.ErrCode.ERR_OK:
    			result = APP.getString(R.string.share_success);
    			Share.getInstance().onShareWxSuccess();
    			break;
    		case BaseResp.ErrCode.ERR_USER_CANCEL:
    			result = APP.getString(R.string.user_cancel);
    			break;
    		case BaseResp.ErrCode.ERR_AUTH_DENIED:
    			result = APP.getString(R.string.share_fail);
    			break;
    		default:
    			result = APP.getString(R.string.share_fail);
    			break;
    		}
    		// The raw error code is recorded on Share for every share outcome before the instance
    		// is recycled.
    		Share.getInstance().setSharedStatus(baseResp.errCode);
    		Share.getInstance().recycle();
    		APP.showToast(result);
    	}
        // This runs after both login and share handling, so the activity never stays open after a
        // response.
        finish();
    }

    /**
     * 打开启动页
     */
    private void openWelcomeActivity() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
    
    private void handleShowMessage(ShowMessageFromWX.Req request){
    	try {
    		// A media object that is not a WXAppExtendObject throws here. The catch logs it, and
    		// finally still closes the activity.
    		WXAppExtendObject wxObj = (WXAppExtendObject) request.message.mediaObject;
    		String path = wxObj.extInfo;
    		// A missing file path or extension info falls back to a plain welcome screen with no
    		// file attached.
    		if(TextUtils.isEmpty(wxObj.filePath) || TextUtils.isEmpty(path)){
    			startActivity(new Intent(this, WelcomeActivity.class));
    			return;
    		}
    		// The extension info is treated as a name relative to the value FILE.getPath gives for
    		// the file path. It must resolve inside that folder, so a value such as "../x" is
    		// rejected before any rename.
    		String folder = FILE.getPath(wxObj.filePath);
    		if(!isInsideFolder(folder, folder + path)){
    			startActivity(new Intent(this, WelcomeActivity.class));
    			return;
    		}
    		
    		// 文件存在时，按扩展信息重命名后打开
    		File file = new File(wxObj.filePath);
    		// If the received file exists, it is renamed to the name built from the extension
    		// info, unless that is already its path. The renamed file is then checked again before
    		// it is opened.
    		if(file != null && file.exists()){
    			path = FILE.getPath(wxObj.filePath) + path;
    			if(!wxObj.filePath.equals(path)){
    				File toFile = new File(path);
    				// The rename result is not checked. If it fails, the existence check below
    				// decides whether the welcome screen gets the file.
    				file.renameTo(toFile);
    			}
    			file = new File(path);
    			if(file != null && file.exists()){
    				Intent it = new Intent(this, WelcomeActivity.class);
    				// CLEAR_TOP together with the file URI makes the welcome screen open the named
    				// file.
    				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				it.setData(Uri.fromFile(file));
    				startActivity(it);
    			} else {
    				startActivity(new Intent(this, WelcomeActivity.class));
    			}
    		} else {
    			// If the received file is missing, a file already stored under the target name is
    			// opened instead, for example from an earlier rename.
    			path = FILE.getPath(wxObj.filePath) + path;
    			File toFile = new File(path);
    			if(toFile != null && toFile.exists()){
    				Intent it = new Intent(this, WelcomeActivity.class);
    				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				it.setData(Uri.fromFile(toFile));
    				startActivity(it);
    			} else {
    				startActivity(new Intent(this, WelcomeActivity.class));
    			}
    		}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		finish();
    	}
    }

    /**
     * This compares canonical paths, so ".." and symbolic links are resolved first. An IOException
     * during resolution counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator stops a sibling from matching. With base "/data/wx",
            // "/data/wxother/a" fails the "/data/wx/" prefix, while "/data/wx/a" passes, and the
            // base folder itself never matches.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
