/*
 * Plain holder of one product as strings plus two lists: banner pictures and comments. Each field
 * has a getter and setter with no checks, and numbers such as price and freight stay as text.
 */
package cn.brasato.shop.entity;

import java.util.List;

/**
 * A product as Product/details answers it. inventory is text: it is shown and parsed.
 */
public class GoodsDetails {

    private String product_id;
    private String product_name;
    private String price_auth;
    /**
     * Text as received; any arithmetic needs it parsed first.
     */
    private String price;
    private String product_option;
    private String inventory;
    private String freight;
    private String web_view_url;
    /**
     * Each entry holds one picture address; the list may be null when absent.
     */
    private List<Smeta> smeta;
    /**
     * May be null; the comment adapter's addRange skips a null list.
     */
    private List<GoodsComment> comments;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice_auth() {
        return price_auth;
    }

    public void setPrice_auth(String price_auth) {
        this.price_auth = price_auth;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_option() {
        return product_option;
    }

    public void setProduct_option(String product_option) {
        this.product_option = product_option;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getWeb_view_url() {
        return web_view_url;
    }

    public void setWeb_view_url(String web_view_url) {
        this.web_view_url = web_view_url;
    }

    public List<Smeta> getSmeta() {
        return smeta;
    }

    public void setSmeta(List<Smeta> smeta) {
        this.smeta = smeta;
    }

    public List<GoodsComment> getComments() {
        return comments;
    }

    public void setComments(List<GoodsComment> comments) {
        this.comments = comments;
    }

    /** One banner picture of the product. */
    public static class Smeta {
        /**
         * The picture's address, as received.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
