/*
 * Builds the form parameters for each remote profile, matching and verification call and passes
 * them, with the caller's SimpleCallback, to OKHttpHelper. No result is read or returned here, so
 * every outcome reaches the caller only through that callback. Each method fills a new HashMap
 * with the same fixed request fields plus the caller's tokenId, adds its own fields, and posts to
 * one endpoint. The class has no fields, so calls share no state and need no order. Login alone
 * can end before any request is sent, and it uses a separate helper method.
 */
package cn.dorsarix.chat.qushe.presenter;

import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

public class QSPresenter {


    /**
     * 用户注册
     *
     * @param portrait        Url
     * @param nickName        String
     * @param gender          int
     * @param birthday        String
     * @param height          int
     * @param university      String
     * @param education       int
     * @param occupation      int
     * @param salary          int
     * @param marriageStatus  int
     * @param hometown        int
     * @param habitation      int
     * @param speciality      Text
     * @param hobby           string
     */
    public void QSRegister(String tokenId, String portrait, String nickName,int gender, String birthday, int height,
                           String university, int education, int occupation, int salary, int marriageStatus,
                           int hometown, int habitation, String speciality, String hobby,SimpleCallback qsSimpleCallback
                           ) {
        // A new map per call keeps requests independent. The six entries that follow are repeated
        // verbatim in every method of this class, so a change to any of them has to be made in
        // each method.
        Map<String, Object> mParams = new HashMap<>();
        // The cast boxes the value as a Byte rather than an Integer. Every method does the same,
        // so dropping the cast in one place changes the type the helper receives for that request
        // only.
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        // tokenId is forwarded unchecked. A null is stored as a null map value, since HashMap
        // accepts null values.
        mParams.put("tokenId", tokenId);

        mParams.put("portrait", portrait);
        mParams.put("nickName", nickName);
        // Unlike the update request, registration sends gender and the portrait string but no
        // signature.
        mParams.put("gender", gender);
        mParams.put("birthday", birthday);
        mParams.put("height", height);
        mParams.put("university", university);
        mParams.put("education", education);
        mParams.put("occupation", occupation);
        mParams.put("salary", salary);
        mParams.put("marriageStatus", marriageStatus);
        mParams.put("hometown", hometown);
        mParams.put("habitation", habitation);
        mParams.put("speciality", speciality);
        mParams.put("hobby", hobby);

        // The callback is passed on untouched, so success and failure are delivered by
        // OKHttpHelper, not by this method.
        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/register", mParams, qsSimpleCallback);

    }

    /**
     * 获取当前用户的个人信息
     */
    public void QSInfor(String tokenId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);


        // Sends exactly the same fields as QSMine; only the endpoint tells the two requests apart.
        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/info", mParams, qsSimpleCallback);
    }

    /**
     * 获取我的页面信息
     */
    public void QSMine(String tokenId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/my", mParams, qsSimpleCallback);
    }

    /**
     * 按 IM 用户 id 获取好友信息
     *
     * @param imUserId String
     */
    public void QSFriendInfo(String tokenId, String imUserId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // The friend lookup keys on the chat user id as a String, whereas QSHisInfo, QSLike and
        // QSLove take a numeric userId.
        mParams.put("imUserId", imUserId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/friendInfo", mParams, qsSimpleCallback);
    }

    /**
     * 查看他人主页
     *
     * @param userId            int
     */
    public void QSHisInfo(String tokenId, int userId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);

        // The int is autoboxed to Integer. Zero or negative ids are not rejected and are forwarded
        // as given.
        mParams.put("userId", userId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/hisInfo", mParams, qsSimpleCallback);
    }

    /**
     * 认识
     */
    public void QSLike(String tokenId, int userId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("userId", userId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/like", mParams, qsSimpleCallback);

    }

    /**
     * 爱慕
     */
    public void QSLove(String tokenId, int userId, double money, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("userId", userId);
        // money is sent as a Double with no rounding or range check, so a negative or fractional
        // amount such as 0.1 reaches the helper unchanged.
        mParams.put("money", money);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/love", mParams, qsSimpleCallback);

    }

    /**
     * 相遇
     */
    public void QSMeet(String tokenId, String lng, String lat, Integer gender,
                       Integer minAge, Integer maxAge, Integer minKilometre, Integer maxKilometre,
                       Integer identityVerify, Integer studentVerify, SimpleCallback qsSimpleCallback   ) {
        // The filters are boxed Integers, so a caller can pass null for an unset filter. The null
        // is stored as a map value, and how it is sent is left to OKHttpHelper.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // lng and lat stay Strings and are not parsed here, so a malformed coordinate is forwarded
        // as is.
        mParams.put("lng", lng);
        mParams.put("lat", lat);
        mParams.put("gender", gender);
        // No check ties the bounds together: minAge 30 with maxAge 20, or minKilometre above
        // maxKilometre, is sent exactly as given.
        mParams.put("minAge", minAge);
        mParams.put("maxAge", maxAge);
        mParams.put("minKilometre", minKilometre);
        mParams.put("maxKilometre", maxKilometre);
        mParams.put("identityVerify", identityVerify);
        mParams.put("studentVerify", studentVerify);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/meet", mParams, qsSimpleCallback);

    }

    /**
     * 更新个人信息
     */

    public void QSUpdateInfo(String tokenId, String nickName,String birthday,String signature,int height,
                             String university,int education,int occupation,int salary,int marriageStatus,
                             int hometown,int habitation,String speciality,String hobby,SimpleCallback qsSimpleCallback  ) {
        // The update carries signature but neither gender nor portrait. The portrait has its own
        // upload request below.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("nickName", nickName);
        mParams.put("birthday", birthday);
        mParams.put("signature", signature);
        mParams.put("height", height);
        // Insertion order differs from registration, which has no effect because HashMap keeps no
        // insertion order.
        mParams.put("occupation", occupation);
        mParams.put("salary", salary);
        mParams.put("marriageStatus", marriageStatus);
        mParams.put("education", education);
        mParams.put("university", university);
        mParams.put("hometown", hometown);
        mParams.put("habitation", habitation);
        mParams.put("speciality", speciality);
        mParams.put("hobby", hobby);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/updateInfo", mParams, qsSimpleCallback);

    }

    /**
     * 上传头像
     */
    public void QSUploadPortrait(String tokenId, String portrait, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // portrait is whatever string the caller holds; no file is read or encoded here.
        mParams.put("portrait", portrait);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/uploadPortrait", mParams, qsSimpleCallback);

    }

    /**
     * 上传照片
     */
    public void QSUploadPhoto(String tokenId, String photo, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // Upload and delete send identical fields and differ only in endpoint.
        mParams.put("photo", photo);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/uploadPhoto", mParams, qsSimpleCallback);

    }

    /**
     * 删除照片
     */
    public void QSDeletePhoto(String tokenId, String photo, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("photo", photo);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/deletePhoto", mParams, qsSimpleCallback);
    }

    /**
     * 实名认证
     */
    public void QSIdentityVerify(String tokenId, String name, String identityCard, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("name", name);
        // Name and identity card number are forwarded as entered, with no format check.
        mParams.put("identityCard", identityCard);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/identityVerify", mParams, qsSimpleCallback);

    }

    /**
     * 学生电子证件认证
     */
    public void QSStudentVerifyCode(String tokenId, String electronicCode, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // Posts to the same endpoint as QSStudentVerifyCertificate. The two requests differ only
        // in their fields: electronicCode here, versus university, admissionTime and diploma
        // there.
        mParams.put("electronicCode", electronicCode);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/studentVerify", mParams, qsSimpleCallback);
    }

    /**
     * 学生证件认证
     */
    public void QSStudentVerifyCertificate(String tokenId, String university, String admissionTime,
                                           String diploma, SimpleCallback qsSimpleCallback  ) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("university", university);
        // admissionTime is a String passed through without parsing.
        mParams.put("admissionTime", admissionTime);
        mParams.put("diploma", diploma);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/studentVerify", mParams, qsSimpleCallback);

    }

    /**
     * 认证中心
     */
    public void QSVerifyCenter(String tokenId, SimpleCallback qsSimpleCallback  ) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/verifyCenter", mParams, qsSimpleCallback);

    }

    /**
     * 认识记录（分页）
     */
    public void QSbeLikeRecord(String tokenId, int pageNo, int pageSize, SimpleCallback qsSimpleCallback ) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        // pageNo and pageSize are forwarded without checks. Nothing here fixes whether pages start
        // at 0 or 1, or rejects a pageSize of 0.
        mParams.put("pageNo", pageNo);
        mParams.put("pageSize", pageSize);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/beLikeRecord", mParams, qsSimpleCallback);

    }


    /**
     * 认识我的人
     */
    public void QSBeLike(String tokenId, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        // The unpaged counterpart of QSbeLikeRecord; it sends no pageNo or pageSize.
        mParams.put("tokenId", tokenId);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/beLike", mParams, qsSimpleCallback);

    }


    /**
     * 更新爱慕金额
     */
    public void QSUpdateHopeMoney(String tokenId, double money, SimpleCallback qsSimpleCallback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);

        // Same handling as in QSLove: the double goes in as a Double with no range check.
        mParams.put("money", money);

        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/love/updateHopeMoney", mParams, qsSimpleCallback);

    }


    /**
     * 登录趣社
     */
    public void QSLogin(String tokenId, SimpleCallback qsSimpleCallback    ) {
        Map<String, Object> mParams = new HashMap<>();


        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        // osVersion and platform are sent only by login; no other request in this class adds them.
        mParams.put("osVersion", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);
        mParams.put("platform", 2);
        try {
            // The client id comes from the global chat manager. Any exception, including one from
            // a null manager, is caught here.
            mParams.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        }catch (Exception e){
            e.printStackTrace();
            // The failure goes to the callback synchronously, on the calling thread, with code 1
            // and a fixed message. The return then skips the request, so the callback is invoked
            // once, not twice.
            qsSimpleCallback.onFailure(1,"网络错误");
            return;
        }


        // Only login uses postFriendsCircleLogin rather than postFriendsCircle.
        OKHttpHelper.postFriendsCircleLogin("https://api.qushe.example/api/love/login", mParams, qsSimpleCallback);
    }

    /**
     * 获取 haveMoneyCode
     */
    public void getHaveMoneyCode(String tokenId, SimpleCallback qsSimpleCallback) {

        Map<String, Object> mParams = new HashMap<>();
        mParams.put("sysType", (byte) 2);
        mParams.put("versionNo", 1);
        mParams.put("appKey", "1");
        mParams.put("deviceNo", "1");
        mParams.put("timestamp", "1");
        mParams.put("tokenId", tokenId);

        // The fields match the other token-only requests, but this endpoint sits outside the path
        // group used by every other method here.
        OKHttpHelper.postFriendsCircle("https://api.qushe.example/api/account/haveMoneyCode", mParams, qsSimpleCallback);
    }

}
