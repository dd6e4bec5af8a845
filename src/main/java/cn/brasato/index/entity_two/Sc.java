/*
 * Plain holder with the same five product fields as ProductActivities, but without Parcel support
 * and with sale_num kept as a String rather than an int. The setters store values unchecked, null
 * included.
 */
package cn.brasato.index.entity_two;

public class Sc {
    private  String product_id;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    /**
     * sale_num is text here, so any numeric use must parse it first.
     */
    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setBrief_introduction(String brief_introduction) {
        this.brief_introduction = brief_introduction;
    }

    public String getBrief_introduction() {
        return brief_introduction;
    }

    private  String product_name;
    private  String cover;
    private  String sale_num;
    private  String brief_introduction;

}
