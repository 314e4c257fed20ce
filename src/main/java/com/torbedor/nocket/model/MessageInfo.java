package com.torbedor.nocket.model;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import util.Compressor;
import protocol.MessageReader;
import protocol.MessageWriter;

public class MessageInfo {

    public static final int DEFAULT_TTL = 60;
    private long id;
    private long jobId;
    private String title;
    private String content;
    private long expireTs;
    private long createTs;
    private byte type;
    private String tag;

    private transient byte[] compressedContent;

    public MessageInfo() {
    }

    public MessageInfo(long id, byte type, String tag, String title, String content, long createTs, long expireTs) {
        this.id = id;
        this.type = type;
        this.tag = tag;
        this.title = title;
        this.content = content;
        this.createTs = createTs;
        this.expireTs = expireTs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJobId() {
        return jobId;
    }

    public MessageInfo setJobId(long jobId) {
        this.jobId = jobId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getExpireTs() {
        return this.expireTs;
    }

    public void setExpireTs(long expireTs) {
        this.expireTs = expireTs;
    }

    public long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public String getTag() {
        return tag;
    }

    public byte getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isDisplayable() {
        return !tag.isEmpty() && !tag.equals(NocketConstants.PLACEHOLDER_TAG);
    }

    public boolean isPlaceholder() {
        return tag.equals(NocketConstants.PLACEHOLDER_TAG);
    }

    public boolean hasNoTag() {
        return tag.isEmpty();
    }

    public void decodeContent() {
        content = Compressor.decompress(compressedContent);
    }

    public void readFrom(MessageReader reader) {
        this.id = reader.readLong();
        this.type = reader.readByte();
        this.jobId = reader.readLong();
        this.tag = reader.readString();
        this.title = reader.readString();
        if (reader.readBoolean()) {
            this.compressedContent = reader.readBytes();
            decodeContent();
        } else {
            this.content = new String(reader.readBytes(), NocketConstants.CHARSET);
        }
        this.createTs = reader.readLong();
        this.expireTs = reader.readLong();
    }

    public void fromJson(JSONObject json) {
        this.id = json.optLong("id");
        this.type = (byte) json.optInt("type");
        this.jobId = json.optLong("job_id");
        this.tag = json.optString("tag");
        this.title = json.optString("title");
        this.content = json.optString("content");
        this.createTs = json.optLong("create_ts");
        this.expireTs = json.optLong("expire_ts");
    }

    public void writeTo(MessageWriter writer) {
        writer.writeLong(this.id);
        writer.writeByte(this.type);
        writer.writeLong(this.jobId);
        writer.writeString(this.tag);
        writer.writeString(this.title);
        if (this.compressedContent != null) {
            writer.writeBoolean(true);
            writer.writeBytes(this.compressedContent);
        } else {
            writer.writeBoolean(false);
            writer.writeBytes(this.content.getBytes(NocketConstants.CHARSET));
        }
        writer.writeLong(this.createTs);
        writer.writeLong(this.expireTs);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            json.put("type", this.type);
            json.put("job_id", this.jobId);
            json.put("tag", this.tag);
            json.put("title", this.title);
            json.put("content", this.content);
            json.put("create_ts", this.createTs);
            json.put("expire_ts", this.expireTs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "id=" + id +
                ", type=" + type +
                ", jobId=" + jobId +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTs=" + createTs +
                ", expireTs=" + expireTs +
                ", compressedContent=" + Arrays.toString(compressedContent) +
                '}';
    }
}
