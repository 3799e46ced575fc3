package com.fennotro.sticker;

/**
 * One sticker row of a saved template. The image key names a shipped picture by its asset path
 * ("stickers/arrow5.png") or a device picture by its absolute path, either optionally followed by
 * ":left:top:width:height" crop fractions. Everything else the sticker needs is in the properties
 * JSON, which StickerView writes and reads.
 */
public class StickerInfo {

    private int templateId;
    private String type = "";
    private String imageKey = "";
    private int order;
    private String properties = "";

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * "TEXT", "STICKER" or "SHAPE".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Layer index, 0 at the bottom.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
