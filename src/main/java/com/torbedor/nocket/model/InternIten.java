package com.torbedor.nocket.model;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;
import util.StringCodec;

public class InternIten {
    private static final String TAG = "InternIten";
    public int mAction;
    public long mStartTime;
    public long mEndTime;
    public static final int ACTION_NOTIFY = 1;

    public Body mBody = new Body();

    public class Body {

        public int mTypeId;
        public String mData;
    }

    public static InternIten parserData(String reals, boolean isSecret) {
        if (TextUtils.isEmpty(reals)) {
            return null;
        }

        try {
            JSONObject json;
            if (isSecret) {
                byte[] decodeBytes = StringCodec.decode(reals);
                byte[] decryptData = desDecrypt(decodeBytes, "YOUR_KEY");
                String dataJson = new String(decryptData);
                Logger.info("parserData:解密后数据:" + dataJson);
                json = new JSONObject(dataJson);
            } else {
                Logger.info("原始的数据:" + reals);
                json = new JSONObject(reals);
            }
            InternIten item = new InternIten();
            item.mAction = json.getInt("action");

            JSONObject bodyJson = json.getJSONObject("body");
            item.mBody.mTypeId = bodyJson.getInt("type");
            item.mBody.mData = bodyJson.getJSONObject("data").toString();

            JSONObject expireJson = json.getJSONObject("expire");
            item.mStartTime = expireJson.getLong("start_time");
            item.mEndTime = expireJson.getLong("end_time");

            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isValid() {
        long now = System.currentTimeMillis();
        if (now > mStartTime && now < mEndTime) {
            return true;
        } else {
            return false;
        }
    }

    public static byte[] desDecrypt(byte[] src, String password) {
        try {
// DES算法要求有一个可信任的随机数源
            SecureRandom random = new SecureRandom();
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
            // 真正开始解密操作
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
