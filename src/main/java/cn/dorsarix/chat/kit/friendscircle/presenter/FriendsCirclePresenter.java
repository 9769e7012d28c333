/*
 * Builds a parameter map for each friends-circle server action and posts it through OKHttpHelper,
 * with the reply going to the caller's SimpleCallback. Each map-based method first fills nearly
 * the same block of common fields: paging, the sysType and appType bytes, a device number taken
 * from ChatManager's client id, fixed literal device and version fields, the ChatManager token as
 * tokenId and the current user id as customerNo. It then adds its own keys and picks the endpoint
 * path. The class has no fields, so calls share no state and may come in any order, each building
 * a fresh HashMap. The two upload methods skip the map and hand a file path to
 * OKHttpHelper.friendsCircleUploadFile.
 */
package cn.dorsarix.chat.kit.friendscircle.presenter;

import android.text.TextUtils;

import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless request builder: every method assembles its parameters from its arguments and the
 * ChatManager singleton at call time, so a single instance can be reused freely.
 */
public class FriendsCirclePresenter {

     /**
      * Fetches a page of the friends feed from postList, using the caller's pageSize and pageNo,
      * an empty searchString and showFlag false. It is the only method that also sends createDate,
      * as an empty string, and it sends no type key, which is what sets it apart from
      * requestWorldFriendsCircleList on the same endpoint.
      */
     public void requestFriendsCircleList(String token, int pageSize, int pageNo, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",pageSize);
        params.put("pageNo",pageNo);
        // The casts make the map hold Byte values, not Integer, for these two keys; every method
        // in the class repeats them the same way.
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        // Only the client-id lookup is guarded: if it throws, deviceNo becomes an empty string and
        // the request still goes out. The later ChatManager calls for the token and user id are
        // not wrapped, so an exception there propagates to the caller and nothing is posted.
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        // These literal device, version and ordering fields are copied identically into every
        // map-based method, so changing one means editing each method.
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("createDate","");
        params.put("timestamp","1");
        // tokenId and customerNo are read from ChatManager on each call, so they follow whatever
        // session is current when the request is built.
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("searchString", "");
        params.put("showFlag", false);
        // Each method hard-codes a full http URL; the host is repeated in every method rather than
        // shared.
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postList", params, simpleCallback);
    }
    /**
     * Same endpoint and paging as requestFriendsCircleList, but it omits createDate and adds type
     * 999. The server has only that type key to tell the two requests apart.
     */
    public void requestWorldFriendsCircleList(String token, int pageSize, int pageNo, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",pageSize);
        params.put("pageNo",pageNo);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("searchString", "");
        params.put("showFlag", false);
        // Removing or changing this value makes the request identical in shape to the plain
        // friends-feed request apart from createDate.
        params.put("type", 999);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postList", params, simpleCallback);
    }

     /**
      * Pages through the current user's own posts at postMycircle. The fields match the friends
      * feed minus createDate, and whose posts are meant is carried only by customerNo from
      * ChatManager.
      */
     public void requestMyFriendsCircleList(String token, int pageSize, int pageNo, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",pageSize);
        params.put("pageNo",pageNo);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("searchString", "");
        params.put("showFlag", false);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postMycircle", params, simpleCallback);
    }

    /**
     * Loads another user's posts from friendList. The key argument is sent under the field name
     * moblie, together with a fixed key of "2". requestFriendsCircleBg and
     * requestUpdateFriendsCircleBg send the same moblie and key pair.
     */
    public void requestFriendFriendsCircleList(String token, String key, int pageSize, int pageNo, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",pageSize);
        params.put("pageNo",pageNo);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("searchString", "");
        params.put("showFlag", false);
        params.put("moblie", key);
        params.put("key","2");
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/friendList", params, simpleCallback);
    }

    /**
     * Publishes a new post to postAdd. Paging is fixed at 10 and 1 and circleId at 1. type, post
     * and fileType come from the caller, and userId repeats the customerNo value from ChatManager.
     */
    public void requestSendFriendsCircle(int type, String post, String postImages,int fileType, String position, String token, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("circleId",1);
        params.put("type",type);
        params.put("post",post);
        params.put("fileType",fileType);
        // TextUtils.isEmpty treats null and "" alike, so a text-only post with postImages null or
        // "" carries no postImages key at all, not a blank one. position is handled the same way
        // below.
        if(!TextUtils.isEmpty(postImages)){
            params.put("postImages", postImages);
        }
        if(!TextUtils.isEmpty(position)){
            params.put("position", position);
        }
        params.put("userId",ChatManager.Instance().getUserId());
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postAdd", params, simpleCallback);
    }

    /**
     * Posts target and moblie to last3img exactly as given, with no emptiness check, so a null
     * argument becomes a null map value. Paging is fixed at 10 and 1.
     */
    public void requestLastImg(String target, String moblie, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("target",target);
        params.put("moblie",moblie);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/last3img", params, simpleCallback);
    }

    /**
     * Uploads one file by path to wxuploadComplaint. No parameter map is built, so none of the
     * common fields (tokenId, customerNo, deviceNo) are added here; what accompanies the file is
     * left to OKHttpHelper.
     */
    public void requestFriendsCircleUploadFile(String filepath, SimpleCallback simpleCallback){
        OKHttpHelper.friendsCircleUploadFile("http://api.circle.example/social/circle/wxuploadComplaint", filepath, simpleCallback);
    }

    /**
     * Same helper as requestFriendsCircleUploadFile, differing only in the endpoint,
     * uploadVideoWithInputSteam.
     */
    public void requestFriendsCircleUploadVideo(String filepath, SimpleCallback simpleCallback){
        OKHttpHelper.friendsCircleUploadFile("http://api.circle.example/social/circle/uploadVideoWithInputSteam", filepath, simpleCallback);
    }

    /**
     * Sends a praise for one post to postPraise, identified by postId. The fixed paging fields 10
     * and 1 are still included because the common block is copied in whole.
     */
    public void requestFriendsCirclePraise(String token, int postId, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("postId",postId);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postPraise", params, simpleCallback);
    }

    /**
     * Requests one post's details from postQsDetail, keyed by postId, with the same fixed common
     * block as the other single-post calls.
     */
    public void requestFriendsCircleDetails(String token, int postId, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("postId",postId);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postQsDetail", params, simpleCallback);
    }

    /**
     * Posts a comment or reply to replyPost. The keys cross over: the String argument replyId is
     * sent as accountId, while the int postCommentId is sent as replyId. For example,
     * postCommentId 57 yields replyId=57 in the map, and -1 leaves the replyId key out entirely.
     */
    public void requestFriendsCircleComment(String token, int postId, String replyId, int postCommentId, String replyMsg, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("accountId",replyId);
        params.put("postId",postId);
        // -1 means a top-level comment, not a reply to another comment
        if(postCommentId != -1){
            params.put("replyId",postCommentId);
        }
        // replyMsg goes in unchecked, so an empty or null message is still sent.
        params.put("replyMsg",replyMsg);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/replyPost", params, simpleCallback);
    }

    /**
     * Lists the replies on one post from postReplyList. Paging is fixed at pageSize 10 and pageNo
     * 1 and this method offers the caller no way to change it.
     */
    public void requestFriendsCircleReplyList(String token, int postId, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("postId",postId);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postReplyList", params, simpleCallback);
    }

    /**
     * Reads friends-circle info from the info endpoint for the moblie value passed as key, with
     * the fixed key "2", matching the pair used by requestFriendsCircleBg's sibling calls.
     */
    public void requestFriendsCircleBg(String token, String key, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("moblie",key);
        params.put("key","2");
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/info", params, simpleCallback);
    }

    /**
     * Asks postDelete to remove the post with this postId; nothing in this class asks for
     * confirmation or checks ownership before sending.
     */
    public void requestDeleteFriendsCircle(String token, int postId, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("postId",postId);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postDelete", params, simpleCallback);
    }

    /**
     * The id is sent under postCommentid, with a lower-case i. HashMap keys are case-sensitive, so
     * renaming it to match the parameter name would change the field name the request carries.
     */
    public void requestDeleteFriendsCircleComment(String token, int postCommentId, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("postCommentid",postCommentId);
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/postDeleteComment", params, simpleCallback);
    }

    /**
     * Sends a new background value to updateinfo: bgUrl goes under background, and moblie goes
     * with the fixed key "2" like the other info calls. Nothing here requires an upload to run
     * first; the caller supplies the value.
     */
    public void requestUpdateFriendsCircleBg(String token, String bgUrl, String moblie, SimpleCallback simpleCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize",10);
        params.put("pageNo",1);
        params.put("sysType",(byte) 2);
        params.put("appType",(byte) 0);
        try {
            params.put("deviceNo", ChatManager.Instance().getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("deviceNo","");
        }
        params.put("deviceToken","1");
        params.put("phoneModel","1");
        params.put("versionNo",1);
        params.put("appVersion","1");
        params.put("osVersion","1");
        params.put("appKey","1");
        params.put("timestamp","1");
        params.put("tokenId",ChatManager.Instance().getToken());
        params.put("orderParam","1");
        params.put("orderBy","1");
        params.put("merchantId",0);
        params.put("clientIP","1");
        params.put("customerNo",ChatManager.Instance().getUserId());
        params.put("background",bgUrl);
        params.put("moblie",moblie);
        params.put("key","2");
        OKHttpHelper.postFriendsCircle("http://api.circle.example/social/circle/updateinfo", params, simpleCallback);
    }
}
