// Stand-in for the backend's My-tab endpoints: balance and points (Member/getScoreMoney), the member's status (Member/getUserStatus), the share link (ServiceBack/getShare) and the share QR code (ServiceBack/shareQrCode, a QR code of that link).
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/** Reads the state other parts keep: the balance (Members), the points and the agency (Points), region names (Regions). */
class MyTab {

    /** The page members share (there is no share page of its own). */
    private static final String SHARE_PAGE = "/deal.html";

    private final String baseUrl;
    private final Members members;
    private final Points points;
    private final Regions regions;

    MyTab(String baseUrl, Members members, Points points, Regions regions) {
        this.baseUrl = baseUrl;
        this.members = members;
        this.points = points;
        this.regions = regions;
    }

    void addRoutes(StubServer server) {
        server.route("Member/getScoreMoney", f -> {
            Members.Member m = members.member(f);
            JSONObject datas = new JSONObject(true);
            datas.put("money", Shop.money(m.balance));
            datas.put("score_aviable", String.valueOf(points.account(m).available));
            return StubServer.ok(datas);
        });
        server.route("Member/getUserStatus", this::status);
        server.route("ServiceBack/getShare", f -> {
            members.member(f);
            JSONObject datas = new JSONObject(true);
            datas.put("title", "无针医疗");
            datas.put("content", "注册即可在线购买医疗用品、预约诊所");
            datas.put("url", baseUrl + SHARE_PAGE);
            return StubServer.ok(datas);
        });
        server.route("ServiceBack/shareQrCode", f -> {
            Members.Member m = members.member(f);
            JSONObject datas = new JSONObject(true);
            datas.put("url", baseUrl + "/img/qrcode_" + m.mid + ".png");
            return StubServer.ok(datas);
        });
    }

    /**
     * The QR code that /img/qrcode_MID.png serves, 240 pixels square: the member's share link as
     * MyFragment makes it from ServiceBack/getShare (the url with pid=mid).
     */
    byte[] qrCode(String mid) throws IOException {
        BitMatrix bits;
        try {
            bits = new QRCodeWriter().encode(baseUrl + SHARE_PAGE + "?pid=" + mid, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** mem_auth, the agency status, and for an agent the codes and names of its area's province, city and county. */
    private String status(Map<String, String> f) {
        Members.Member m = members.member(f);
        String[] agency = points.agencyOf(m.mid);
        JSONObject datas = new JSONObject(true);
        datas.put("mem_auth", m.memAuth);
        datas.put("agency_status", agency[0]);
        String code = "1".equals(agency[0]) ? agency[1] : "";
        String province = code.isEmpty() ? "" : code.substring(0, 2) + "0000";
        String city = code.isEmpty() || code.endsWith("0000") ? "" : code.substring(0, 4) + "00";
        String county = code.isEmpty() || code.endsWith("00") ? "" : code;
        datas.put("province_code", province);
        datas.put("city_code", city);
        datas.put("country_code", county);
        datas.put("province_name", province.isEmpty() ? "" : regions.name(province));
        datas.put("city_name", city.isEmpty() ? "" : regions.name(city));
        datas.put("country_name", county.isEmpty() ? "" : regions.name(county));
        return StubServer.ok(datas);
    }
}
