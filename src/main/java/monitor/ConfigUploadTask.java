/*
 * Runs one app-log upload on a worker thread. When asked, it first reads monitor settings text,
 * from the override file in the app's files folder if that exists, else from the bundled asset,
 * and passes it to ConfigLoader. It then builds a JSON metadata string holding the account's user
 * name, gets the app-log uploader from UploadConfig and uploads. Failures go to ErrorReporter,
 * tagged with the uploader's URL when one was created.
 */
package monitor;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;

import java.io.FileInputStream;
import java.io.InputStream;

final class ConfigUploadTask implements Runnable {

    /**
     * When true, run() reloads settings before uploading.
     */
    final boolean loadConfig;

    ConfigUploadTask(boolean loadConfig) {
        this.loadConfig = loadConfig;
    }

    @Override
    public void run() {
        LogUploader uploader = null;
        try {
            if (loadConfig) {
                String configPath = UploadConfig.getConfigFilePath();
                InputStream configStream;
                ConfigLoader configLoader;
                if (FILE.isExist(configPath)) {
                    configStream = new FileInputStream(configPath);
                    configLoader = new ConfigLoader();
                    configLoader.load(Util.readString(configStream));
                } else {
                    configStream = APP.getAppContext().getAssets().open(UploadConfig.INNER_CONFIG_FILE_NAME);
                    configLoader = new ConfigLoader();
                    configLoader.load(Util.readString(configStream));
                }
            }

            // A user name "reader1" gives {"user_id":"reader1"}; the bundle built for this
            // uploader compresses, so the string is written as the MetaData zip entry.
            String metaData = "{\"user_id\":\"" + Account.getInstance().getUserName()
                    + "\"}";

            LogUploader createdUploader = UploadConfig.createAppLogUploader(metaData);
            uploader = createdUploader;
            uploader.upload();
        } catch (Exception e) {
            String cUrl;

            // uploader is still null when config reading or uploader creation threw, so the report
            // then carries an empty URL.
            if(null != uploader ){
                cUrl = uploader.getUploadUrl();
            } else {
                cUrl = "";
            }
            report.ErrorReporter.getInstance()
                    .report(cUrl, e,0);
        }
    }

}
