package cn.brasato.common.entity;

/**
 * A banner: its image, and what a tap opens (type "1" goods .. "5" product, with link).
 */
public class BannerInfo {

    private String image;
    private String link;
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
