/*
 * A shelf entry that fastjson fills from server JSON, with @JSONField mapping server keys such as
 * id, wf_type and fee_unit to fields. The wfType string drives getType, isAudio, isVideo and
 * getTypeKind, which SchoolBookLoader uses to choose how each item is stored and shelved.
 * getItemIdAsInt turns the string id into the int that the database and shelf calls need.
 */
package com.torbedor.iReader.mine;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class ShelfItem {
    /**
     * 无
     */
    public static final int TYPE_NONE = 0;
    /**
     * 打卡
     */
    public static final int TYPE_DAKA = 1;
    /**
     * 听书
     */
    public static final int TYPE_TING = 2;
    /**
     * 漫画
     */
    public static final int TYPE_COMIC = 3;
    /**
     * 杂志
     */
    public static final int TYPE_MAGAZINE = 4;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 5;

    @JSONField(name = "id")
    public String itemId;
    @JSONField(name = "wf_type")
    public String wfType;
    @JSONField(name = "fee_unit")
    public int feeUnit;
    @JSONField(name = "name")
    public String title;
    @JSONField(name = "author")
    public String author;
    @JSONField(name = "url")
    public String linkUrl;
    @JSONField(name = "icon")
    public String iconUrl;
    @JSONField(name = "pic")
    public String picture;
    @JSONField(name = "picLarge")
    public String largePicture;
    @JSONField(name = "player")
    public String player;

    public ShelfItem() {
    }

    /**
     * The match is exact and case-sensitive; an empty, null or unknown wfType such as "Video"
     * gives TYPE_NONE.
     */
    public int getType() {
        int type = TYPE_NONE;
        if (!TextUtils.isEmpty(wfType)) {
            switch (wfType) {
                case "daka":
                    type = TYPE_DAKA;
                    break;
                case "ting":
                    type = TYPE_TING;
                    break;
                case "comic":
                    type = TYPE_COMIC;
                    break;
                case "magazine":
                    type = TYPE_MAGAZINE;
                    break;
                case "video":
                    type = TYPE_VIDEO;
                    break;
            }
        }
        return type;
    }

    /**
     * Both "ting" and "daka" count as audio, so addToShelf sends both through the album branch.
     */
    public boolean isAudio() {
        return getType() == TYPE_TING || getType() == TYPE_DAKA;
    }

    public boolean isVideo() {
        return getType() == TYPE_VIDEO;
    }

    /**
     * Starts at 26, so every wfType other than "daka" or "video", including "comic" and an empty
     * value, gives 26; "daka" gives 27 and "video" gives 29.
     */
    public int getTypeKind() {
        int kind = 26;
        if (!TextUtils.isEmpty(wfType)) {
            switch (wfType) {
                case "ting":
                    kind = 26;
                    break;
                case "daka":
                    kind = 27;
                    break;
                case "video":
                    kind = 29;
                    break;
            }
        }
        return kind;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * "123" gives 123, while null, "12a" or an out-of-range value such as "3000000000" makes
     * parseInt throw, and the catch leaves 0.
     */
    public int getItemIdAsInt() {
        int id = 0;
        try {
            id = Integer.parseInt(itemId);
        } catch (Throwable e) {
            //非数字时返回0
        }
        return id;
    }
}
