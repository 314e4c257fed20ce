package com.torbedor.iReader.idea.bean;

/**
 * An idea as the idea lists show it: a remark on a passage, the reader's own or another
 * reader's, with its likes.
 */
public class Idea extends HighLightBean {
    public boolean isAuthor;
    public boolean is_vip;
    public int likeNum;
    public boolean liked;
    public String nickName;
    public String userIcon;
    public String cycleId;
    public String topicId;
    /** Whose idea it is; empty for the reader's own. */
    public String userName;

    public String getId() {
        return String.valueOf(id);
    }

    public String getRemark() {
        return remark;
    }

    /** A remark with formatting for display; null when the plain remark is shown. */
    public String getRemarkFormat() {
        return null;
    }

    public String getSummary() {
        return summary;
    }

    public String getUnique() {
        return unique;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserAvatarUrl() {
        return userIcon;
    }

    public String getCycleId() {
        return cycleId;
    }

    public String getTopicId() {
        return topicId;
    }

    public boolean isOrthersIdea() {
        return userName != null && userName.length() > 0;
    }

    /** An idea placed by its percent within a chapter (a page idea) rather than by a passage. */
    public boolean isPercent() {
        return false;
    }
}
