/*
 * Singleton store for login, profile and region choices, kept in SecurePreferences. init must be
 * called with a Context before anything persists. Until then each save is silently skipped and
 * each getter returns its default: true for first use and pay-password status, false for login
 * status, "" for strings and 0 for the region version. Save methods trim strings and return this
 * so calls can be chained. Writes go through apply.
 */
package cn.brasato.common.model;

import android.content.Context;

import com.securepreferences.SecurePreferences;

public class SaveLocalModel {

    private static SaveLocalModel instance;

    /**
     * The private field is filled on the first call and reused afterwards, and the synchronized
     * method serialises that first creation.
     */
    public static synchronized SaveLocalModel getInstance() {
        if (instance == null) {
            synchronized (SaveLocalModel.class) {
                if (instance == null) {
                    instance = new SaveLocalModel();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until init runs, and every method checks it before touching storage.
     */
    private SecurePreferences securePreferences;

    /**
     * Only the first call creates the store. Later calls, even with another context, leave it
     * unchanged.
     */
    public void init(Context context) {
        if (null == securePreferences) {
            securePreferences = new SecurePreferences(context);
        }
    }

    /**
     * Records that first use has happened by storing false. getFirstUse keeps returning true until
     * this is called.
     */
    public SaveLocalModel saveFirstUse() {
        if (null != securePreferences) {
            securePreferences.edit().putBoolean("FirstUse", false).apply();
        }
        return this;
    }

    public boolean getFirstUse() {
        boolean result = true;
        if (null != securePreferences) {
            result = securePreferences.getBoolean("FirstUse", true);
        }
        return result;
    }

    public SaveLocalModel saveLoginStatus(boolean loginStatus) {
        if (null != securePreferences) {
            securePreferences.edit().putBoolean("LoginStatus", loginStatus).apply();
        }
        return this;
    }

    public boolean getLoginStatus() {
        boolean result = false;
        if (null != securePreferences) {
            result = securePreferences.getBoolean("LoginStatus", false);
        }
        return result;
    }

    /**
     * A null mid throws NullPointerException from trim. This differs from saveUser_token and
     * saveParent_mid, which skip null.
     */
    public SaveLocalModel saveMid(String mid) {
        if (null != securePreferences) {
            securePreferences.edit().putString("Mid", mid.trim()).apply();
        }
        return this;
    }

    public String getMid() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("Mid", "");
        }
        return result;
    }

    public SaveLocalModel saveToken(String token) {
        if (null != securePreferences) {
            securePreferences.edit().putString("Token", token.trim()).apply();
        }
        return this;
    }

    public String getToken() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("Token", "");
        }
        return result;
    }

    /**
     * A null token is ignored, leaving any previously stored value in place.
     */
    public SaveLocalModel saveUser_token(String token) {
        if (null != securePreferences && null != token) {
            securePreferences.edit().putString("user_token", token.trim()).apply();
        }
        return this;
    }

    public String getUser_token() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("user_token", "");
        }
        return result;
    }

    public SaveLocalModel saveParent_mid(String parent_mid) {
        if (null != securePreferences && null != parent_mid) {
            securePreferences.edit().putString("Parent_mid", parent_mid.trim()).apply();
        }
        return this;
    }

    public String getParent_mid() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("Parent_mid", "");
        }
        return result;
    }

    /**
     * All three values go into one editor and one apply. A null argument throws at its trim before
     * apply is reached, so none of the three is stored.
     */
    public SaveLocalModel saveOther(String header, String nickname, String identification) {
        if (null != securePreferences) {
            securePreferences.edit()
                    .putString("Header", header.trim())
                    .putString("NickName", nickname.trim())
                    .putString("Identification", identification.trim())
                    .apply();
        }
        return this;
    }

    public SaveLocalModel saveUserName(String userName) {
        if (null != securePreferences) {
            securePreferences.edit().putString("UserName", userName.trim()).apply();
        }
        return this;
    }

    public String getUserName() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("UserName", "");
        }
        return result;
    }

    /**
     * Stored under "pwd" and, unlike the other session fields, kept by clear.
     */
    public SaveLocalModel savePwd(String pwd) {
        if (null != securePreferences) {
            securePreferences.edit().putString("pwd", pwd.trim()).apply();
        }
        return this;
    }

    public String getPwd() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("pwd", "");
        }
        return result;
    }

    /**
     * The stored flag is true only when the trimmed text is "1". For example, " 1 " gives true,
     * and "0" or "" gives false.
     */
    public SaveLocalModel savePayPwdStatus(String payPwdStatus) {
        if (null != securePreferences) {
            securePreferences.edit().putBoolean("PayPwdStatus", payPwdStatus.trim().equals("1")).apply();
        }
        return this;
    }

    public SaveLocalModel savePayPwdStatus(boolean payPwdStatus) {
        if (null != securePreferences) {
            securePreferences.edit().putBoolean("PayPwdStatus", payPwdStatus).apply();
        }
        return this;
    }

    /**
     * The default is true. After clear removes the key, this reports true again.
     */
    public boolean getPayPwdStatus() {
        boolean result = true;
        if (null != securePreferences) {
            result = securePreferences.getBoolean("PayPwdStatus", true);
        }
        return result;
    }

    public String getHeader() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("Header", "");
        }
        return result;
    }

    public String getNickName() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("NickName", "");
        }
        return result;
    }

    /**
     * Identification is stored as text and read as a flag: true only when the stored value is
     * exactly "1".
     */
    public boolean getIdentification() {
        boolean result = false;
        if (null != securePreferences) {
            result = securePreferences.getString("Identification", "").equals("1");
        }
        return result;
    }

    /**
     * The same key is written by saveOther, so whichever call runs last wins.
     */
    public SaveLocalModel saveIdentification(String identification) {
        if (null != securePreferences) {
            securePreferences.edit().putString("Identification", identification.trim()).apply();
        }
        return this;
    }

    public SaveLocalModel saveCacheSize(String cacheSize) {
        if (null != securePreferences) {
            securePreferences.edit().putString("CacheSize", cacheSize.trim()).apply();
        }
        return this;
    }

    public String getCacheSize() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("CacheSize", "");
        }
        return result;
    }

    public SaveLocalModel saveAgencyStatus(String agencyStatus) {
        if (null != securePreferences) {
            securePreferences.edit().putString("AgencyStatus", agencyStatus.trim()).apply();
        }
        return this;
    }

    public String getAgencyStatus() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("AgencyStatus", "");
        }
        return result;
    }

    public SaveLocalModel saveAgencyCode(String agencyCode) {
        if (null != securePreferences) {
            securePreferences.edit().putString("AgencyCode", agencyCode.trim()).apply();
        }
        return this;
    }

    public String getAgencyCode() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("AgencyCode", "");
        }
        return result;
    }

    public SaveLocalModel saveProvinceName(String provinceName) {
        if (null != securePreferences) {
            securePreferences.edit().putString("provinceName", provinceName.trim()).apply();
        }
        return this;
    }

    public String getProvinceName() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("provinceName", "");
        }
        return result;
    }

    public SaveLocalModel saveProvinceCode(String provinceCode){
        if(null != securePreferences){
            securePreferences.edit().putString("provinceCode",provinceCode.trim()).apply();
        }
        return  this;
    }

    public String getProvinceCode(){
        String result = "";
        if(null != securePreferences){
            result = securePreferences.getString("provinceCode","");
        }
        return  result;
    }

    public SaveLocalModel saveCityCode(String cityCode){
        if(null != securePreferences){
            securePreferences.edit().putString("cityCode",cityCode.trim()).apply();
        }
        return  this;
    }

    public String getCityCode(){
        String result = "";
        if(null != securePreferences){
            result = securePreferences.getString("cityCode","");
        }
        return  result;

    }

    public SaveLocalModel saveCountryCode(String countryCode) {
        if (null != securePreferences) {
            securePreferences.edit().putString("countryCode", countryCode.trim()).apply();
        }
        return this;
    }

    public String getCountryCode() {
        String result = "";
        if (null != securePreferences) {
            result = securePreferences.getString("countryCode", "");
        }
        return result;
    }

    /**
     * Returns 0 when nothing has been saved or init has not run, so a real version must differ
     * from 0 to be told apart from the default.
     */
    public int getRegionVersionId() {
        int result = 0;
        if (null != securePreferences) {
            result = securePreferences.getInt("RegionVersionId", 0);
        }
        return result;
    }

    /**
     * The value is stored as an int. Only this setter and getRegionVersionId use the key.
     */
    public SaveLocalModel saveRegionVersionId(int intVersionId) {
        if (null != securePreferences) {
            securePreferences.edit().putInt("RegionVersionId", intVersionId).apply();
        }
        return this;
    }

    /**
     * Removes identification, nickname, header, token, parent mid, mid and pay-password status,
     * and sets login status to false in the same apply. User name, password, user_token, cache
     * size, agency and region values and the first-use flag are kept.
     */
    public void clear() {
        if (null != securePreferences) {
            securePreferences.edit()
                    .remove("Identification")
                    .remove("NickName")
                    .remove("Header")
                    .remove("Token")
                    .remove("Parent_mid")
                    .remove("Mid")
                    .remove("PayPwdStatus")
                    .putBoolean("LoginStatus", false)
                    .apply();

        }
    }

}
