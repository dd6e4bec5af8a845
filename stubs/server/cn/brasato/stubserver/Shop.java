// Stand-in for the backend's shop (Product, Cart, Order, Address and pay endpoints), held in memory; goods from /seed_shop.json.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seeded goods with their stock and comments; each member's cart, addresses and orders. An order
 * goes not_paid → paid (pay/balancePay) → sign (shipOrder) → reviews (Order/confirmReceipt) →
 * complete (every line commented); an unpaid one may be cancelled, a complete one deleted.
 * Called under the server's lock.
 */
class Shop {

    static class Goods {
        String id;
        String name;
        BigDecimal price;
        String priceAuth;
        String option;
        int inventory;
        BigDecimal freight;
        boolean onSale;
        String introduction;
        List<String> pictures = new ArrayList<String>();
        List<JSONObject> comments = new ArrayList<JSONObject>();
    }

    static class CartLine {
        String cartId;
        String productId;
        int quantity;
    }

    static class Address {
        String id;
        String fullname;
        String phone;
        String province;
        String city;
        String country;
        String detail;
        String postcode;
        String status;
    }

    static class Line {
        Goods goods;
        BigDecimal price;
        int quantity;
        boolean commented;
    }

    static class Order {
        String id;
        String sn;
        String mid;
        String status = "not_paid";
        List<Line> lines = new ArrayList<Line>();
        JSONObject address;
        BigDecimal price;
        String createTime;
        String updateTime;
        String logisticsCompany = "";
        String logisticsNumber = "";
        boolean deleted;
    }

    private final String baseUrl;
    private final Members members;
    private final Points points;
    private final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
    private final Regions regions;
    private final Map<String, Map<String, CartLine>> carts = new HashMap<String, Map<String, CartLine>>();
    private final Map<String, List<Address>> addresses = new HashMap<String, List<Address>>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextId = 1001;

    Shop(String baseUrl, Members members, Points points, Regions regions) {
        this.baseUrl = baseUrl;
        this.members = members;
        this.points = points;
        this.regions = regions;
        JSONObject seed = StubServer.seed("/seed_shop.json");
        JSONArray list = seed.getJSONArray("goods");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Goods g = new Goods();
            g.id = o.getString("product_id");
            g.name = o.getString("product_name");
            g.price = new BigDecimal(o.getString("price"));
            g.priceAuth = o.getString("price_auth");
            g.option = o.getString("product_option");
            g.inventory = o.getIntValue("inventory");
            g.freight = new BigDecimal(o.getString("freight"));
            g.onSale = o.getBooleanValue("on_sale");
            g.introduction = o.getString("brief_introduction");
            for (Object p : o.getJSONArray("smeta")) {
                g.pictures.add(baseUrl + "/img/" + p);
            }
            goods.put(g.id, g);
        }
        JSONArray comments = seed.getJSONArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject c = comments.getJSONObject(i);
            addComment(goods.get(c.getString("product_id")), c.getString("nickname"),
                    baseUrl + "/img/header_seed.png", c.getString("content"), c.getString("create_time"));
        }
    }

    void addRoutes(StubServer server) {
        server.route("Product/details", this::details);
        server.route("Product/getProComment", this::comments);
        server.route("Cart/addCart", this::addCart);
        server.route("Cart/lists", this::cartList);
        server.route("Cart/delProduct", this::delCart);
        server.route("Cart/buyThemNow", this::buyThemNow);
        server.route("Cart/createOrder", this::createCartOrder);
        server.route("Order/butItNow", this::buyItNow);
        server.route("Order/createOrder", this::createOrder);
        server.route("Order/OrderList", this::orderList);
        server.route("Order/orderDetail", this::orderDetail);
        server.route("Order/cancelOrder", this::cancelOrder);
        server.route("Order/delOrder", this::delOrder);
        server.route("Order/confirmReceipt", this::confirmReceipt);
        server.route("Order/orderComment", this::orderComment);
        server.route("pay/balancePay", this::balancePay);
        server.route("pay/UnifiedOrder", this::unifiedOrder);
        server.route("Address/getList", this::addressList);
        server.route("Address/addAddr", this::addAddress);
        server.route("Address/editStatus", this::editStatus);
        server.route("Address/delAddr", this::delAddress);
    }

    /** What the shop's staff do out of band: a paid order is sent with its logistics. */
    void shipOrder(String orderId, String company, String number) {
        Order o = orders.get(orderId);
        if (o == null || !"paid".equals(o.status)) {
            throw new IllegalStateException("order " + orderId + " is not waiting to be sent");
        }
        o.status = "sign";
        o.logisticsCompany = company;
        o.logisticsNumber = number;
        o.updateTime = now();
    }

    int inventory(String productId) {
        return goods.get(productId).inventory;
    }

    /** The page /shop/NAME.html shows, NAME being goods<id>: its name and introduction; null when there is none. */
    String page(String name) {
        Goods g = name.startsWith("goods") ? goods.get(name.substring(5)) : null;
        return g == null ? null : StubServer.html(g.name, g.introduction);
    }

    // ---- goods and comments ----

    private String details(Map<String, String> f) {
        members.member(f);
        Goods g = goods(f);
        JSONObject d = new JSONObject(true);
        d.put("product_id", g.id);
        d.put("product_name", g.name);
        d.put("price_auth", g.priceAuth);
        d.put("price", money(g.price));
        d.put("product_option", g.option);
        d.put("inventory", String.valueOf(g.inventory));
        d.put("freight", money(g.freight));
        d.put("web_view_url", baseUrl + "/shop/goods" + g.id + ".html");
        JSONArray smeta = new JSONArray();
        for (String url : g.pictures) {
            JSONObject s = new JSONObject();
            s.put("url", url);
            smeta.add(s);
        }
        d.put("smeta", smeta);
        JSONArray latest = new JSONArray();
        for (int i = g.comments.size() - 1; i >= 0 && latest.size() < 2; i--) {
            latest.add(g.comments.get(i));
        }
        d.put("comments", latest);
        return StubServer.ok(d);
    }

    private String comments(Map<String, String> f) {
        members.member(f);
        Goods g = goods.get(Members.value(f, "product_id"));
        if (g == null) {
            throw new StubServer.Fail("230", "商品已下架或不存在");
        }
        List<Object> newestFirst = new ArrayList<Object>();
        for (int i = g.comments.size() - 1; i >= 0; i--) {
            newestFirst.add(g.comments.get(i));
        }
        return StubServer.ok(StubServer.page(newestFirst, f, "lists"));
    }

    private void addComment(Goods g, String nickname, String header, String content, String time) {
        JSONObject c = new JSONObject(true);
        c.put("id", String.valueOf(nextId++));
        c.put("nickname", nickname);
        c.put("header", header);
        c.put("content", content);
        c.put("create_time", time);
        g.comments.add(c);
    }

    // ---- cart ----

    private String addCart(Map<String, String> f) {
        Members.Member m = members.member(f);
        Goods g = goods(f);
        int step = quantity(f);
        Map<String, CartLine> cart = cart(m);
        CartLine line = null;
        for (CartLine l : cart.values()) {
            if (l.productId.equals(g.id)) {
                line = l;
            }
        }
        int count = (line == null ? 0 : line.quantity) + step;
        if (count > g.inventory) {
            throw Members.fail("库存不足");
        }
        if (line == null) {
            line = new CartLine();
            line.cartId = String.valueOf(nextId++);
            line.productId = g.id;
            cart.put(line.cartId, line);
        }
        line.quantity = count;
        return StubServer.ok("");
    }

    /** datas is an array of one shop whose lists are the member's cart lines. */
    private String cartList(Map<String, String> f) {
        Members.Member m = members.member(f);
        JSONArray lists = new JSONArray();
        for (CartLine l : cart(m).values()) {
            Goods g = goods.get(l.productId);
            JSONObject o = goodsJson(g, g.price, l.quantity);
            o.put("cart_id", l.cartId);
            o.put("inventory", String.valueOf(g.inventory));
            lists.add(o);
        }
        JSONObject shop = new JSONObject(true);
        shop.put("lists", lists);
        JSONArray datas = new JSONArray();
        datas.add(shop);
        return StubServer.ok(datas);
    }

    /** Removes one line, or the whole cart when no cart_id is sent. */
    private String delCart(Map<String, String> f) {
        Members.Member m = members.member(f);
        Map<String, CartLine> cart = cart(m);
        if (!f.containsKey("cart_id")) {
            cart.clear();
        } else if (cart.remove(Members.value(f, "cart_id")) == null) {
            throw Members.fail("购物车中没有该商品");
        }
        return StubServer.ok("");
    }

    private String buyThemNow(Map<String, String> f) {
        Members.Member m = members.member(f);
        return StubServer.ok(buyInfo(m, cartLines(m, f)));
    }

    private String buyItNow(Map<String, String> f) {
        Members.Member m = members.member(f);
        return StubServer.ok(buyInfo(m, singleLine(f)));
    }

    // ---- orders ----

    private String createOrder(Map<String, String> f) {
        Members.Member m = members.member(f);
        return StubServer.ok(place(m, singleLine(f), f));
    }

    private String createCartOrder(Map<String, String> f) {
        Members.Member m = members.member(f);
        List<Line> lines = cartLines(m, f);
        JSONObject placed = place(m, lines, f);
        for (String id : Members.value(f, "cart_ids").split(",")) {
            cart(m).remove(id.trim());
        }
        return StubServer.ok(placed);
    }

    private JSONObject place(Members.Member m, List<Line> lines, Map<String, String> f) {
        Address a = address(m, Members.value(f, "address_id"));
        for (Line l : lines) {
            if (l.quantity > l.goods.inventory) {
                throw Members.fail(l.goods.name + "库存不足");
            }
        }
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.mid = m.mid;
        o.createTime = now();
        o.updateTime = o.createTime;
        o.sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.lines = lines;
        o.address = addressJson(a);
        o.price = total(lines);
        for (Line l : lines) {
            l.goods.inventory -= l.quantity;
        }
        orders.put(o.id, o);
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.id);
        d.put("order_price", money(o.price));
        return d;
    }

    /** datas{count, Lists}: the member's orders of one state ("all" for every state), newest first. */
    private String orderList(Map<String, String> f) {
        Members.Member m = members.member(f);
        String type = Members.value(f, "type");
        List<Object> rows = new ArrayList<Object>();
        List<Order> all = new ArrayList<Order>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (o.mid.equals(m.mid) && !o.deleted && !"cancel".equals(o.status)
                    && ("all".equals(type) || o.status.equals(type))) {
                JSONObject row = new JSONObject(true);
                row.put("order_id", o.id);
                row.put("order_sn", o.sn);
                row.put("order_price", money(o.price));
                row.put("status_value", o.status);
                row.put("create_time", o.createTime);
                row.put("lists", linesJson(o));
                rows.add(row);
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "Lists"));
    }

    private String orderDetail(Map<String, String> f) {
        Order o = order(f);
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.id);
        d.put("order_sn", o.sn);
        d.put("status_value", o.status);
        d.put("order_price", money(o.price));
        d.put("update_time", o.updateTime);
        d.put("data_address", o.address);
        d.put("lists", linesJson(o));
        d.put("logistics_company", o.logisticsCompany);
        d.put("logistics_number", o.logisticsNumber);
        return StubServer.ok(d);
    }

    private String cancelOrder(Map<String, String> f) {
        Order o = order(f);
        if (!"not_paid".equals(o.status)) {
            throw Members.fail("只能取消待付款的订单");
        }
        o.status = "cancel";
        o.updateTime = now();
        for (Line l : o.lines) {
            l.goods.inventory += l.quantity;
        }
        return StubServer.ok("");
    }

    private String delOrder(Map<String, String> f) {
        Order o = order(f);
        if (!"complete".equals(o.status)) {
            throw Members.fail("只能删除已完成的订单");
        }
        o.deleted = true;
        return StubServer.ok("");
    }

    private String confirmReceipt(Map<String, String> f) {
        Order o = order(f);
        if (!"sign".equals(o.status)) {
            throw Members.fail("订单尚未发货");
        }
        o.status = "reviews";
        o.updateTime = now();
        return StubServer.ok("");
    }

    private String orderComment(Map<String, String> f) {
        Members.Member m = members.member(f);
        Order o = order(f);
        if (!"reviews".equals(o.status)) {
            throw Members.fail("该订单不能评价");
        }
        String content = Members.value(f, "content").trim();
        if (content.isEmpty()) {
            throw Members.fail("请输入评价内容");
        }
        Line line = null;
        for (Line l : o.lines) {
            if (l.goods.id.equals(Members.value(f, "product_id"))) {
                line = l;
            }
        }
        if (line == null || line.commented) {
            throw Members.fail(line == null ? "订单中没有该商品" : "已评价过该商品");
        }
        line.commented = true;
        addComment(line.goods, m.nickname, m.header, content, now());
        boolean all = true;
        for (Line l : o.lines) {
            all &= l.commented;
        }
        if (all) {
            o.status = "complete";
        }
        o.updateTime = now();
        return StubServer.ok("");
    }

    // ---- payment ----

    /**
     * Pays an unpaid order from the member's balance, after checking the pay password; the order
     * is then the member's consumption (Points).
     */
    private String balancePay(Map<String, String> f) {
        Members.Member m = members.member(f);
        Order o = order(f);
        if (!"not_paid".equals(o.status)) {
            throw Members.fail("订单已支付或已关闭");
        }
        if (m.payPassword.isEmpty()) {
            throw Members.fail("请先设置支付密码");
        }
        if (!m.payPassword.equals(Members.value(f, "pay_password"))) {
            throw Members.fail("支付密码错误");
        }
        if (m.balance.compareTo(o.price) < 0) {
            throw Members.fail("余额不足");
        }
        m.balance = m.balance.subtract(o.price);
        o.status = "paid";
        o.updateTime = now();
        StringBuilder content = new StringBuilder();
        for (Line l : o.lines) {
            content.append(content.length() > 0 ? "、" : "").append(l.goods.name);
        }
        points.addConsumption(m.username, content.toString(), money(o.price));
        return StubServer.ok("");
    }

    /**
     * The request a payment app would be started with; the stub has no payment provider, so the
     * order stays unpaid whatever the app does with it.
     */
    private String unifiedOrder(Map<String, String> f) {
        members.member(f);
        Order o = order(f);
        if (!"not_paid".equals(o.status)) {
            throw Members.fail("订单已支付或已关闭");
        }
        String type = Members.value(f, "pay_type");
        String nonce = md5(o.id + ":" + System.nanoTime()).substring(0, 16);
        JSONObject d = new JSONObject(true);
        if ("wxpay".equals(type)) {
            JSONObject p = new JSONObject(true);
            p.put("appid", "stub-wechat-app");
            p.put("partnerid", "stub-merchant");
            p.put("prepayid", "wx" + o.sn);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", md5(p.toJSONString()).toUpperCase());
            d.put("Appparam", p);
        } else if ("alipay".equals(type)) {
            String order = "out_trade_no=" + o.sn + "&total_amount=" + money(o.price) + "&subject=order" + o.id
                    + "&nonce=" + nonce;
            d.put("pay_string", order + "&sign=" + md5(order));
        } else {
            throw Members.fail("不支持的支付方式");
        }
        return StubServer.ok(d);
    }

    // ---- addresses ----

    private String addressList(Map<String, String> f) {
        Members.Member m = members.member(f);
        JSONArray datas = new JSONArray();
        for (Address a : addresses(m)) {
            datas.add(addressJson(a));
        }
        return StubServer.ok(datas);
    }

    private String addAddress(Map<String, String> f) {
        Members.Member m = members.member(f);
        Address a = new Address();
        a.fullname = Members.value(f, "fullname").trim();
        a.phone = Members.value(f, "phone");
        a.province = Members.value(f, "province");
        a.city = Members.value(f, "city");
        a.country = Members.value(f, "country");
        a.detail = Members.value(f, "address").trim();
        a.postcode = Members.value(f, "postcode");
        if (a.fullname.isEmpty()) {
            throw Members.fail("请输入收货人");
        }
        if (!a.phone.matches("\\d{11}")) {
            throw Members.fail("请输入正确联系电话");
        }
        if (!regions.has(a.country) && !regions.has(a.city)) {
            throw Members.fail("请选择所在区域");
        }
        if (a.detail.isEmpty()) {
            throw Members.fail("请输入详细地址");
        }
        if (!a.postcode.matches("\\d{6}")) {
            throw Members.fail("请输入正确邮编号");
        }
        List<Address> list = addresses(m);
        a.id = String.valueOf(nextId++);
        a.status = list.isEmpty() ? "1" : "2";
        list.add(a);
        return StubServer.ok("");
    }

    /** Clears the default when it is this address, else makes this address the only default. */
    private String editStatus(Map<String, String> f) {
        Members.Member m = members.member(f);
        Address a = address(m, Members.value(f, "id"));
        boolean wasDefault = "1".equals(a.status);
        for (Address other : addresses(m)) {
            other.status = "2";
        }
        a.status = wasDefault ? "2" : "1";
        return StubServer.ok("");
    }

    private String delAddress(Map<String, String> f) {
        Members.Member m = members.member(f);
        addresses(m).remove(address(m, Members.value(f, "id")));
        return StubServer.ok("");
    }

    // ---- helpers ----

    private Goods goods(Map<String, String> f) {
        Goods g = goods.get(Members.value(f, "product_id"));
        if (g == null || !g.onSale) {
            throw new StubServer.Fail("230", "商品已下架或不存在");
        }
        return g;
    }

    private static int quantity(Map<String, String> f) {
        try {
            int q = Integer.parseInt(Members.value(f, "quantity").trim());
            if (q < 1) {
                throw Members.fail("数量有误");
            }
            return q;
        } catch (NumberFormatException e) {
            throw Members.fail("数量有误");
        }
    }

    private Map<String, CartLine> cart(Members.Member m) {
        Map<String, CartLine> cart = carts.get(m.mid);
        if (cart == null) {
            cart = new LinkedHashMap<String, CartLine>();
            carts.put(m.mid, cart);
        }
        return cart;
    }

    private List<Address> addresses(Members.Member m) {
        List<Address> list = addresses.get(m.mid);
        if (list == null) {
            list = new ArrayList<Address>();
            addresses.put(m.mid, list);
        }
        return list;
    }

    private Address address(Members.Member m, String id) {
        for (Address a : addresses(m)) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw Members.fail("请选择收货地址");
    }

    private Order order(Map<String, String> f) {
        Members.Member m = members.member(f);
        Order o = orders.get(Members.value(f, "order_id"));
        if (o == null || o.deleted || !o.mid.equals(m.mid)) {
            throw Members.fail("订单不存在");
        }
        return o;
    }

    private List<Line> singleLine(Map<String, String> f) {
        Goods g = goods(f);
        Line l = new Line();
        l.goods = g;
        l.price = g.price;
        l.quantity = quantity(f);
        if (l.quantity > g.inventory) {
            throw Members.fail("库存不足");
        }
        List<Line> lines = new ArrayList<Line>();
        lines.add(l);
        return lines;
    }

    private List<Line> cartLines(Members.Member m, Map<String, String> f) {
        List<Line> lines = new ArrayList<Line>();
        for (String id : Members.value(f, "cart_ids").split(",")) {
            CartLine c = cart(m).get(id.trim());
            if (c == null) {
                throw Members.fail("购物车中没有该商品");
            }
            Goods g = goods.get(c.productId);
            if (!g.onSale) {
                throw new StubServer.Fail("230", "商品已下架或不存在");
            }
            Line l = new Line();
            l.goods = g;
            l.price = g.price;
            l.quantity = c.quantity;
            lines.add(l);
        }
        return lines;
    }

    /** The member's default address (or an empty one), the lines and what they cost with freight. */
    private JSONObject buyInfo(Members.Member m, List<Line> lines) {
        JSONObject address = null;
        for (Address a : addresses(m)) {
            if ("1".equals(a.status)) {
                address = addressJson(a);
            }
        }
        if (address == null) {
            address = new JSONObject(true);
            for (String k : new String[]{"id", "fullname", "phone", "address", "postcode"}) {
                address.put(k, "");
            }
        }
        JSONArray list = new JSONArray();
        for (Line l : lines) {
            list.add(goodsJson(l.goods, l.price, l.quantity));
        }
        JSONObject d = new JSONObject(true);
        d.put("data_address", address);
        d.put("lists", list);
        d.put("order_price", money(total(lines)));
        return d;
    }

    private static BigDecimal total(List<Line> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) {
            total = total.add(l.price.multiply(new BigDecimal(l.quantity))).add(l.goods.freight);
        }
        return total;
    }

    private static JSONObject goodsJson(Goods g, BigDecimal price, int quantity) {
        JSONObject o = new JSONObject(true);
        o.put("product_id", g.id);
        o.put("product_name", g.name);
        o.put("cover", g.pictures.get(0));
        o.put("price", money(price));
        o.put("quantity", String.valueOf(quantity));
        return o;
    }

    private static JSONArray linesJson(Order o) {
        JSONArray list = new JSONArray();
        for (Line l : o.lines) {
            JSONObject row = goodsJson(l.goods, l.price, l.quantity);
            row.put("is_comment", l.commented ? "yes" : "no");
            list.add(row);
        }
        return list;
    }

    private JSONObject addressJson(Address a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a.id);
        o.put("fullname", a.fullname);
        o.put("phone", a.phone);
        o.put("address", regions.name(a.province) + regions.name(a.city) + regions.name(a.country) + a.detail);
        o.put("postcode", a.postcode);
        o.put("status", a.status);
        return o;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
