/*
 * Keeps app-wide session and settings state in one lazily created singleton backed by a private
 * SharedPreferences file, which initialize must set up before any other method runs. Setters write
 * through with a synchronous commit, and string setters remove the key when given null. Getters
 * re-read the file, most of them also refreshing a cached field. setOrderConfig turns the delivery
 * window and step into "HH:mm~HH:mm" slots saved through setTimeSegments; getTimeSegments reads
 * them back sorted, and startTimeSegments and endTimeSegments cut that cached list using the
 * cached order config. The today, tomorrow and day-after methods build fixed 30-minute slots from
 * the clock alone.
 */
package com.calnorio.apps.android.yclp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnorio.apps.android.yclp.model.me.OrderConfigModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemContext {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static SystemContext instance;
    /**
     * Set only by initialize; null until then.
     */
    private Context context;
    /**
     * Null until initialize runs; nearly every getter and setter dereferences it, so calling them
     * earlier throws NullPointerException.
     */
    private SharedPreferences preferences;

    /**
     * These fields mirror stored values and are overwritten on each get or set. The preferences
     * file stays the source of truth, except that startTimeSegments and endTimeSegments read
     * orderConfig and timeSegments straight from the fields.
     */
    private UserInfoModel userInfo;
    private String token = "";
    private boolean firstLaunch;
    private String password;
    private String kJPushRegistrationID;
    private String latitude;   //用户最新位置
    private String longitude;

    private String province;
    private String city;
    private String county;
    private String address;    //用户最新位置
    private String code;

    private boolean needSetPayPassword;   //是否需要重设支付密码
    private boolean isVIP;   //是否VIP
    private boolean isLogin;

    //登录后返回
    private boolean loginAgain;

    private OrderConfigModel orderConfig;

    //配送时间设置
    private List<String> timeSegments;


    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance.
     */
    public static synchronized SystemContext getInstance() {
        if (instance == null)
            instance = new SystemContext();
        return instance;
    }

    /**
     * Calling this again replaces both the context and the preferences handle; the file is named
     * "preferences" and opened in private mode.
     */
    public void initialize(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfoModel userInfo) {
        // All profile keys go through one editor and one commit, so the whole profile is written
        // in a single synchronous step on the calling thread.
        SharedPreferences.Editor editor = preferences.edit();
        if (userInfo != null) {
            //用户Id
            if (userInfo.getId() != null) {
                editor.putString("userInfo.id", userInfo.getId());
            } else {
                editor.remove("userInfo.id");
            }
            //用户名
            if (userInfo.getUsername() != null) {
                editor.putString("userInfo.username", userInfo.getUsername());
            } else {
                editor.remove("userInfo.username");
            }
            //昵称
            if (userInfo.getNickname() != null) {
                editor.putString("userInfo.nickname", userInfo.getNickname());
            } else {
                editor.remove("userInfo.nickname");
            }
            //头像
            if (userInfo.getIcon() != null) {
                editor.putString("userInfo.icon", userInfo.getIcon());
            } else {
                editor.remove("userInfo.icon");
            }
            //性别
            editor.putInt("userInfo.gender", userInfo.getGender());
            //客户类型
            if (userInfo.getCliType() >= 0) {
                editor.putInt("userInfo.cliType", userInfo.getCliType());
            } else {
                editor.remove("userInfo.cliType");
            }
            //个性签名
            if (userInfo.getPersonalizedSignature() != null) {
                editor.putString("userInfo.signature", userInfo.getPersonalizedSignature());
            } else {
                editor.remove("userInfo.signature");
            }
            //认证状态
            editor.putInt("userInfo.certificationStatus", userInfo.getCertificationStatus());
            //余额
            editor.putFloat("userInfo.ub", (float) userInfo.getUb());
            //积分
            editor.putFloat("userInfo.integration", (float) userInfo.getIntegration());
            //生日
            if (userInfo.getBirthday() != null) {
                editor.putString("userInfo.birthday", userInfo.getBirthday());
            } else {
                editor.remove("userInfo.birthday");
            }

            if (userInfo.getCity() != null) {
                editor.putString("userInfo.city", userInfo.getCity());
            } else {
                editor.remove("userInfo.city");
            }

            if (userInfo.getJob() != null) {
                editor.putString("userInfo.job", userInfo.getJob());
            } else {
                editor.remove("userInfo.job");
            }

            if (userInfo.getPhone() != null) {
                editor.putString("userInfo.phone", userInfo.getPhone());
            } else {
                editor.remove("userInfo.phone");
            }
            //现金券
            editor.putFloat("userInfo.vouchers", userInfo.getVouchers());
            editor.commit();
        } else {
            //用户Id
            editor.remove("userInfo.id");
            //用户名

            editor.remove("userInfo.username");
            //昵称

            editor.remove("userInfo.nickname");
            //头像

            editor.remove("userInfo.icon");
            //性别

            editor.remove("userInfo.gender");
            //客户类型

            editor.remove("userInfo.cliType");
            //个性签名

            editor.remove("userInfo.signature");
            //认证状态

            editor.remove("userInfo.certificationStatus");
            //余额

            editor.remove("userInfo.ub");
            //积分

            editor.remove("userInfo.integration");
            //生日

            editor.remove("userInfo.birthday");

            editor.remove("userInfo.city");

            editor.remove("userInfo.job");

            editor.remove("userInfo.phone");
            //现金券
            editor.remove("userInfo.vouchers");

            editor.commit();
        }
        // The field is updated only after the commit has run.
        this.userInfo = userInfo;
    }

    /**
     * 返回用户信息
     *
     * @return
     */
    public UserInfoModel getUserInfo() {
        // A fresh model is built on each call from the stored keys. Absent keys default to null
        // for strings, 0 for gender, -1 for client type and certification status, and 0 for the
        // float amounts.
        userInfo = new UserInfoModel();
        //用户Id
        String id = preferences.getString("userInfo.id", null);
        userInfo.setId(id);
        //用户名
        String username = preferences.getString("userInfo.username", null);
        userInfo.setUsername(username);
        //昵称
        String nickname = preferences.getString("userInfo.nickname", null);
        userInfo.setNickname(nickname);
        //头像
        String icon = preferences.getString("userInfo.icon", null);
        userInfo.setIcon(icon);
        //性别
        int gender = preferences.getInt("userInfo.gender", 0);
        userInfo.setGender(gender);
        //客户类型
        int cliType = preferences.getInt("userInfo.cliType", -1);
        userInfo.setCliType(cliType);
        //个性签名
        String signature = preferences.getString("userInfo.signature", null);
        userInfo.setPersonalizedSignature(signature);
        //认证状态
        int certificationStatus = preferences.getInt("userInfo.certificationStatus", -1);
        userInfo.setCertificationStatus(certificationStatus);
        //余额
        float ub = preferences.getFloat("userInfo.ub", 0.0f);
        userInfo.setUb(ub);
        //积分
        float integration = preferences.getFloat("userInfo.integration", 0.0f);
        userInfo.setIntegration(integration);
        //生日
        String birthday = preferences.getString("userInfo.birthday", null);
        userInfo.setBirthday(birthday);
        //城市
        String cityValue = preferences.getString("userInfo.city", null);
        userInfo.setCity(cityValue);
        //工作
        String job = preferences.getString("userInfo.job", null);
        userInfo.setJob(job);
        //电话
        String phone = preferences.getString("userInfo.phone", null);
        userInfo.setPhone(phone);
        //现金券
        float vouchers = preferences.getFloat("userInfo.vouchers", 0.0f);
        userInfo.setVouchers(vouchers);
        // A profile counts as present only if both id and username are stored; with an id but no
        // username, the result is null, and the field is left null too.
        if (id == null || username == null)
            userInfo = null;
        return userInfo;
    }

    /**
     * 获取TOKEN
     *
     * @return
     */
    public String getToken() {
        // Defaults to an empty string, not null, when no token is stored.
        token = preferences.getString("userInfo.token", "");
        return token;
    }

    /**
     * 重设TOKEN
     *
     * @param token
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null token removes the key, so the next getToken returns "".
        if (token != null) {
            editor.putString("userInfo.token", token);
            editor.commit();
        } else {
            editor.remove("userInfo.token");
            editor.commit();
        }
    }

    /**
     * 登录后返回
     * @return
     */
    public boolean isLoginAgain() {
        // Reads the "loginAgain" flag, which is false when it has never been stored.
        firstLaunch = preferences.getBoolean("loginAgain", false);
        return firstLaunch;
    }
    public void setLoginAgain(boolean loginAgain){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loginAgain", loginAgain);
        editor.commit();
    }

    /**
     * 服务器地址 (the server-address setting); null when none is stored
     */
    public String getServerAddress() {
        return preferences.getString("serverAddress", null);
    }

    public void setServerAddress(String serverAddress) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null address removes the key; either branch ends in the single commit below.
        if (serverAddress != null) {
            editor.putString("serverAddress", serverAddress);
        } else {
            editor.remove("serverAddress");
        }
        editor.commit();
    }

    /**
     * 判断程序启动是否是第一次启动
     *
     * @return
     */
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) has been stored.
        firstLaunch = preferences.getBoolean("firstLaunch", true);
        return firstLaunch;
    }

    /**
     * 重设首次启动
     *
     * @param firstLaunch
     */
    public void setFirstLaunch(boolean firstLaunch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstLaunch", firstLaunch);
        editor.commit();
    }

    /**
     * 获取密码
     *
     * @return
     */
    public String getPassword() {
        password = preferences.getString("password", null);
        return password;
    }

    /**
     * 重设密码
     *
     * @param password
     */
    public void setPassword(String password) {
        SharedPreferences.Editor editor = preferences.edit();
        // After the commit, the field is re-read from the file, so it holds exactly what was
        // stored.
        if (password != null) {
            editor.putString("password", password);
            editor.commit();
            this.password = preferences.getString("password", null);
        } else {
            editor.remove("password");
            editor.commit();
            this.password = null;
        }
    }

    /**
     * 获取极光推送推送码
     *
     * @return
     */
    public String getkJPushRegistrationID() {
        // Re-reads the stored push registration ID each call; null if none is stored.
        kJPushRegistrationID = preferences.getString("kJPushRegistrationID", null);
        return kJPushRegistrationID;
    }

    /**
     * 重设极光推送推送码
     *
     * @param kJPushRegistrationID
     */
    public void setkJPushRegistrationID(String kJPushRegistrationID) {
        SharedPreferences.Editor editor = preferences.edit();
        if (kJPushRegistrationID != null) {
            editor.putString("kJPushRegistrationID", kJPushRegistrationID);
            editor.commit();
            this.kJPushRegistrationID = preferences.getString("kJPushRegistrationID", null);
        } else {
            editor.remove("kJPushRegistrationID");
            editor.commit();
            this.kJPushRegistrationID = null;
        }
    }

    /**
     * 获取省
     *
     * @return
     */
    public String getProvince() {
        province = preferences.getString("province", null);
        return province;
    }

    /**
     * 重设省
     *
     * @param province
     */
    public void setProvince(String province) {
        // The field is set up front, then overwritten by the post-commit re-read, or by null when
        // the key is removed; in the end it equals the stored value. The same pattern appears in
        // setCity, setCounty, setAddress, setCode and setLongitude.
        this.province = province;
        SharedPreferences.Editor editor = preferences.edit();
        if (province != null) {
            editor.putString("province", province);
            editor.commit();
            this.province = preferences.getString("province", null);
        } else {
            editor.remove("province");
            editor.commit();
            this.province = null;
        }
    }

    /**
     * 获取市
     *
     * @return
     */
    public String getCity() {
        city = preferences.getString("city", null);
        return city;
    }

    /**
     * 重设市
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
        SharedPreferences.Editor editor = preferences.edit();
        if (city != null) {
            editor.putString("city", city);
            editor.commit();
            this.city = preferences.getString("city", null);
        } else {
            editor.remove("city");
            editor.commit();
            this.city = null;
        }
    }

    /**
     * 获取区
     *
     * @return
     */
    public String getCounty() {
        county = preferences.getString("county", null);
        return county;
    }

    /**
     * 重设区
     *
     * @param county
     */
    public void setCounty(String county) {
        this.county = county;
        SharedPreferences.Editor editor = preferences.edit();
        if (county != null) {
            editor.putString("county", county);
            editor.commit();
            this.county = preferences.getString("county", null);
        } else {
            editor.remove("county");
            editor.commit();
            this.county = null;
        }
    }

    /**
     * 获取地址
     *
     * @return
     */
    public String getAddress() {
        address = preferences.getString("address", null);
        return address;
    }

    /**
     * 重设地址
     *
     * @param address
     */
    public void setAddress(String address) {
        this.address = address;
        SharedPreferences.Editor editor = preferences.edit();
        if (address != null) {
            editor.putString("address", address);
            editor.commit();
            this.address = preferences.getString("address", null);
        } else {
            editor.remove("address");
            editor.commit();
            this.address = null;
        }
    }

    /**
     * 获取城市码
     *
     * @return
     */
    public String getCode() {
        code = preferences.getString("code", null);
        return code;
    }

    /**
     * 重设城市码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
        SharedPreferences.Editor editor = preferences.edit();
        if (code != null) {
            editor.putString("code", code);
            editor.commit();
            this.code = preferences.getString("code", null);
        } else {
            editor.remove("code");
            editor.commit();
            this.code = null;
        }
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public String getLatitude() {
        latitude = preferences.getString("latitude", null);
        return latitude;
    }

    /**
     * 重设纬度
     *
     * @param latitude
     */
    public void setLatitude(String latitude) {
        SharedPreferences.Editor editor = preferences.edit();
        if (latitude != null) {
            editor.putString("latitude", latitude);
            editor.commit();
            this.latitude = preferences.getString("latitude", null);
        } else {
            editor.remove("latitude");
            editor.commit();
            this.latitude = null;
        }
    }

    /**
     * 获取经度
     *
     * @return
     */
    public String getLongitude() {
        longitude = preferences.getString("longitude", null);
        return longitude;
    }

    /**
     * 重设经度
     *
     * @param longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
        SharedPreferences.Editor editor = preferences.edit();
        if (longitude != null) {
            editor.putString("longitude", longitude);
            editor.commit();
            this.longitude = preferences.getString("longitude", null);
        } else {
            editor.remove("longitude");
            editor.commit();
            this.longitude = null;
        }
    }

    /**
     * 是否需要重设支付密码
     *
     * @return
     */
    public boolean isNeedSetPayPassword() {
        // The key is "needSetPassword" and defaults to true, so a user for whom nothing was stored
        // counts as needing to set a pay password.
        needSetPayPassword = preferences.getBoolean("needSetPassword", true);
        return needSetPayPassword;
    }

    /**
     * 重设是否需要重设支付密码
     *
     * @param needSetPayPassword
     */
    public void setNeedSetPayPassword(boolean needSetPayPassword) {
        this.needSetPayPassword = needSetPayPassword;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("needSetPassword", needSetPayPassword);
        editor.commit();
        // The re-read uses the same default, true, as the getter.
        this.needSetPayPassword = preferences.getBoolean("needSetPassword", true);
    }

    public boolean isVIP() {
        // Defaults to false when nothing is stored.
        isVIP = preferences.getBoolean("isVIP", false);
        return isVIP;
    }

    public void setIsVIP(boolean needSetPayPassword) {
        this.isVIP = needSetPayPassword;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isVIP", needSetPayPassword);
        editor.commit();
        this.isVIP = preferences.getBoolean("isVIP", false);
    }

    public boolean isLoginState() {
        // Defaults to false when nothing is stored.
        isLogin = preferences.getBoolean("isLogin", false);
        return isLogin;
    }

    public void setLoginState(boolean needSetPayPassword) {
        this.isLogin = needSetPayPassword;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLogin", needSetPayPassword);
        editor.commit();
        this.isLogin = preferences.getBoolean("isLogin", false);
    }

    public OrderConfigModel getOrderConfig() {
        // Always returns a new, non-null model, even when nothing is stored: the times come back
        // null, payDuration 0, and step and lastdays 0. Time slots are not rebuilt here; they live
        // under their own key.
        orderConfig = new OrderConfigModel();
        String deliveryStartTime = preferences.getString("orderConfig.deliveryStartTime", null);
        orderConfig.setDeliveryStartTime(deliveryStartTime);
        String deliveryEndTime = preferences.getString("orderConfig.deliveryEndTime", null);
        orderConfig.setDeliveryEndTime(deliveryEndTime);
        String startTime = preferences.getString("orderConfig.startTime", null);
        orderConfig.setStartTime(startTime);
        String endTime = preferences.getString("orderConfig.endTime", null);
        orderConfig.setEndTime(endTime);
        String systemTime = preferences.getString("orderConfig.systemTime", null);
        orderConfig.setSystemTime(systemTime);
        int payDuration = preferences.getInt("orderConfig.payDuration", 0);
        orderConfig.setPayDuration(payDuration);
        float step = preferences.getFloat("orderConfig.step", 0.0f);
        orderConfig.setStep(step);
        float lastdays = preferences.getFloat("orderConfig.lastdays", 0.0f);
        orderConfig.setLastdays(lastdays);
        return orderConfig;
    }

    /**
     * 保存订单时间配置信息
     *
     * @param orderConfig
     */
    public void setOrderConfig(OrderConfigModel orderConfig) throws ParseException {
        // The field is set even to null. startTimeSegments and endTimeSegments dereference it, so
        // it must be non-null before they run.
        this.orderConfig = orderConfig;
        SharedPreferences.Editor editor = preferences.edit();
        if (orderConfig != null) {
            if (orderConfig.getDeliveryStartTime() != null) {
                editor.putString("orderConfig.deliveryStartTime", orderConfig.getDeliveryStartTime());
            } else {
                editor.remove("orderConfig.deliveryStartTime");
            }
            if (orderConfig.getDeliveryEndTime() != null) {
                editor.putString("orderConfig.deliveryEndTime", orderConfig.getDeliveryEndTime());
            } else {
                editor.remove("orderConfig.deliveryEndTime");
            }
            if (orderConfig.getStartTime() != null) {
                editor.putString("orderConfig.startTime", orderConfig.getStartTime());
            } else {
                editor.remove("orderConfig.startTime");
            }
            if (orderConfig.getEndTime() != null) {
                editor.putString("orderConfig.endTime", orderConfig.getEndTime());
            } else {
                editor.remove("orderConfig.endTime");
            }
            if (orderConfig.getSystemTime() != null) {
                editor.putString("orderConfig.systemTime", orderConfig.getSystemTime());
            } else {
                editor.remove("orderConfig.systemTime");
            }
            // The numeric fields are always written and have no removal case.
            editor.putFloat("orderConfig.step", orderConfig.getStep());
            editor.putFloat("orderConfig.lastdays", orderConfig.getLastdays());
            editor.putInt("orderConfig.payDuration", orderConfig.getPayDuration());
            //生成时间片
            int startHour = getHourOfTime(orderConfig.getDeliveryStartTime());
            int startMinute = getMinuteOfTime(orderConfig.getDeliveryStartTime());
            int endHour = getHourOfTime(orderConfig.getDeliveryEndTime());
            int endMinute = getMinuteOfTime(orderConfig.getDeliveryEndTime());
            Map<String, String> segmentMap = new HashMap<>();
            // Converts the step from hours to whole minutes, truncating: 0.5 becomes 30 and 1.5
            // becomes 90. The step must be at least one minute; 0 makes the division on the next
            // line throw ArithmeticException.
            int step = (int) (orderConfig.getStep() * 60);
            // Counts the whole slots that fit, dropping any remainder. For 08:00 to 10:00 with
            // step 30: (600 - 480) / 30 = 4. For 08:00 to 09:45: 105 / 30 = 3, and the last 15
            // minutes are unused. An end before the start gives a negative count and no slots.
            int nums = ((endHour * 60 + endMinute) - (startHour * 60 + startMinute)) / step;
            for (int i = 0; i < nums; i++) {
                String key = String.format("%d", i);
                // Slot i runs from start + step*i to start + step*(i+1) minutes; /60 carries into
                // the hour and %60 keeps the minutes. For a start of 08:00, step 30 and i = 3:
                // offset 90 gives 09:30 and offset 120 gives 10:00, so the slot is "09:30~10:00".
                String value = String.format("%02d:%02d~%02d:%02d", startHour + (startMinute + step * i) / 60
                        , (startMinute + step * i) % 60, startHour + (startMinute + step * (i + 1)) / 60, (startMinute + step * (i + 1)) % 60);
                segmentMap.put(key, value);
            }
            // A HashMap's values come out in no defined order; chronological order is restored
            // only when getTimeSegments sorts them.
            List<String> timeSegments = new ArrayList<>(segmentMap.values());
            // The slots are committed through their own editor first; the config keys in this
            // method's editor are committed on the next line.
            setTimeSegments(timeSegments);
            editor.commit();
        } else {
            // A null config removes every config key but leaves the stored "timeSegments" as it
            // is.
            editor.remove("orderConfig.deliveryStartTime");
            editor.remove("orderConfig.deliveryEndTime");
            editor.remove("orderConfig.startTime");
            editor.remove("orderConfig.endTime");
            editor.remove("orderConfig.systemTime");
            editor.remove("orderConfig.step");
            editor.remove("orderConfig.lastdays");
            editor.remove("orderConfig.payDuration");
            editor.commit();
        }
    }

    /**
     * 获取配送开始小时
     *
     * @param time
     * @return
     */
    private int getHourOfTime(String time) {
        // Expects a full "yyyy-MM-dd HH:mm:ss" text and ignores the date part. Null, and any parse
        // failure (after printing the stack trace), both give 0, the same as midnight. The parser
        // and the Calendar both use the default time zone, so the hour matches the text.
        int hour = 0;
        if (time == null) return hour;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * 获取配送开始分钟
     *
     * @param time
     * @return
     */
    private int getMinuteOfTime(String time) {
        // Same parsing and fallbacks as getHourOfTime, but returns the minute field; null or an
        // unparsable text gives 0.
        int minute = 0;
        if (time == null) return minute;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            minute = calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minute;
    }


    public List<String> getTimeSegments() {
        // A stored string set has no order; if nothing is stored, the empty default yields an
        // empty list.
        Set<String> set = preferences.getStringSet("timeSegments", new HashSet<String>());
        List<String> timeSegments = new ArrayList<>(set);
        // A plain lexicographic sort. It is chronological because every slot starts with a
        // zero-padded "HH:mm", so "08:30~09:00" sorts before "10:00~10:30".
        Collections.sort(timeSegments, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // Refreshes the field that startTimeSegments and endTimeSegments read, so this method,
        // setTimeSegments or setOrderConfig must run first in the process.
        this.timeSegments = timeSegments;
        return timeSegments;
    }

    /**
     * 保存时间片
     *
     * @param timeSegments
     */
    public void setTimeSegments(List<String> timeSegments) {
        this.timeSegments = timeSegments;
        SharedPreferences.Editor editor = preferences.edit();
        if (timeSegments != null) {
            // Stored as a set, so duplicates collapse and order is lost; the field keeps the
            // caller's list exactly as given.
            editor.putStringSet("timeSegments", new HashSet<String>(timeSegments));
            editor.commit();
        } else {
            editor.remove("timeSegments");
            editor.commit();
        }
    }

    /**
     * 生成开始时间片
     *
     * @return
     */
    public List<String> startTimeSegments() {
        // Needs the orderConfig and timeSegments fields to be non-null, or it throws
        // NullPointerException. The slot list must be sorted ascending, as getTimeSegments returns
        // it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        double step = orderConfig.getStep();
        // The current time as "HH:mm", from the device clock in the default time zone.
        String time = String.format("%02d:%02d", hour, minute);
        int count = timeSegments.size();
        int startIndex = 0;
        for (int i = 0; i < count; i++) {
            // compareTo >= 1 means the slot sorts after now. At 09:10, "09:00~09:30" compares
            // negative ('0' < '1' at index 3), while "09:30~10:00" is positive and is chosen. At
            // exactly 09:00, "09:00~09:30" has "09:00" as its prefix, so compareTo returns the
            // length difference, 6, and that slot is kept. If no slot is later, startIndex stays
            // 0.
            if (timeSegments.get(i).compareTo(time) >= 1) {
                startIndex = i;
                break;
            }
        }
        // subList is a view backed by the field's list, so structural changes to that list affect
        // the returned view.
        return timeSegments.subList(startIndex, timeSegments.size());
    }

    /**
     * 生成结束时间片
     *
     * @return
     */
    public List<String> endTimeSegments() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // A null or unparsable end time leaves date null, and the whole list is returned
            // below.
            if (orderConfig.getEndTime() != null)
                date = simpleDateFormat.parse(orderConfig.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return timeSegments.subList(0, timeSegments.size());
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);
        // The same search as in startTimeSegments, but measured against the "HH:mm" of the
        // configured end time instead of now.
        String time = String.format("%02d:%02d", hour, minute);
        int count = timeSegments.size();
        int startIndex = 0;

        for (int i = 0; i < count; i++) {
            if (timeSegments.get(i).compareTo(time) >= 1) {
                startIndex = i;
                break;
            }
        }
        return timeSegments.subList(startIndex, timeSegments.size());
    }

    /**
     * 今日时间段
     *
     * @return
     */
    public List<String> getTodayTimeSegments() {
        // Uses fixed 30-minute slots that ignore the stored config, running from a start derived
        // from the current time up to 22:00.
        List<String> timeSegments = new ArrayList<>();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        int startHour = 0;
        int startMinute = 0;

        int step = 30;
        // Before 07:00, the first slot is 08:00.
        if (hour < 7) {
            startHour = 8;
            startMinute = 0;
        } else if (hour <= 21 && hour >= 7) {
            // Rounds the start ahead. Minute 0 gives tempMinute 30, so the start is hour:30.
            // Minutes 1–29 give tempMinute above 30, so the start is next hour:00. Minutes 30–59
            // give tempMinute 0–29, so the start is next hour:30. So 10:00 starts at 10:30, 10:20
            // at 11:00, and 10:45 at 11:30.
            int tempMinute = (minute + 30) % 60;
            if (tempMinute < 30) {
                startHour = hour + 1;
                startMinute = 30;
            } else if (tempMinute > 30) {
                startHour = hour + 1;
                startMinute = 0;
            } else {
                startHour = hour;
                startMinute = 30;
            }
        } else {
            // From 22:00 on, the start is already 22, so the loop never runs and the list is
            // empty.
            startHour = 22;
            startMinute = 0;
        }

        // Each pass emits one slot. An end minute of 0 means the slot crosses the hour, so the end
        // hour is startHour + 1 and startHour advances. Starting at 21:00, the loop yields
        // "21:00~21:30" and "21:30~22:00", then stops.
        while (startHour < 22) {
            int endMinute = (startMinute + step) % 60;
            String timeSegment = String.format("%02d:%02d~%02d:%02d", startHour, startMinute
                    , endMinute == 0 ? startHour + 1 : startHour, endMinute);
            timeSegments.add(timeSegment);
            startMinute = endMinute;
            if (startMinute == 0) {
                startHour++;
            }
        }
        return timeSegments;
    }

    /**
     * 明天时间段
     *
     * @return
     */
    public List<String> getTomorrowTimeSegments() {
        // Always 28 slots, from "08:00~08:30" to "21:30~22:00" (14 hours × 2), whatever the
        // current time.
        List<String> timeSegments = new ArrayList<>();
        int step = 30;
        int startHour = 8;
        int startMinute = 0;

        while (startHour < 22) {
            int endMinute = (startMinute + step) % 60;
            String timeSegment = String.format("%02d:%02d~%02d:%02d", startHour, startMinute
                    , endMinute == 0 ? startHour + 1 : startHour, endMinute);
            timeSegments.add(timeSegment);
            startMinute = endMinute;
            if (startMinute == 0) {
                startHour++;
            }
        }
        return timeSegments;
    }

    /**
     * 后天时间段
     *
     * @return
     */
    public List<String> getAfterTomorrowTimeSegments() {
        List<String> timeSegments = new ArrayList<>();
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int startHour = 0;
        int startMinute = 0;

        int step = 30;
        // The start rules match getTodayTimeSegments, except that from 22:00 on the start is
        // 00:00.
        if (hour < 7) {
            startHour = 8;
            startMinute = 0;
        } else if (hour <= 21 && hour >= 7) {
            int tempMinute = (minute + 30) % 60;
            if (tempMinute < 30) {
                startHour = hour + 1;
                startMinute = 30;
            } else if (tempMinute > 30) {
                startHour = hour + 1;
                startMinute = 0;
            } else {
                startHour = hour;
                startMinute = 30;
            }
        } else {
            startHour = 0;
            startMinute = 0;
        }

        // Caps the loop bound at 22, so at 23:xx the loop still stops at 22:00.
        if (hour >= 22) {
            hour = 22;
        }


        // The loop runs only while the start is before the current hour. Between 07:00 and 21:59
        // the start is never earlier than the hour, and before 07:00 it is 08:00, so the list is
        // empty. From 22:00 on, it holds 44 slots, "00:00~00:30" through "21:30~22:00".
        while (startHour < hour) {
            int endMinute = (startMinute + step) % 60;
            String timeSegment = String.format("%02d:%02d~%02d:%02d", startHour, startMinute
                    , endMinute == 0 ? startHour + 1 : startHour, endMinute);
            timeSegments.add(timeSegment);
            startMinute = endMinute;
            if (startMinute == 0) {
                startHour++;
            }
        }
        return timeSegments;
    }

}
