/*
 * Each method POSTs to a path under message/ with JSON Content-Type and Accept headers, and
 * returns an rx Observable of ResponseData wrapping the decoded result. With Retrofit's Rx
 * adapter, nothing is sent until the Observable is subscribed; callers in this code pass it to
 * RequestManager.request. Bodies are JSON RequestBody objects that
 * RequestManager.getJsonRequestBody builds from a map or a bean. getFriendList, getGroupList and
 * getFamilyList send no body.
 */
package com.callevan.message;

import com.callevan.common.ResponseData;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.GroupChatActivity;
import com.callevan.message.bean.GroupChatActivityDetail;
import com.callevan.message.bean.GroupChatDetail;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.bean.GroupChatVote;
import com.callevan.message.bean.GroupChatVoteDetail;
import com.callevan.message.bean.NewChatGroup;
import com.callevan.message.bean.RequestEnterChatGroupResult;
import com.callevan.message.bean.chat.OfflineChatMessage;
import com.callevan.message.bean.chat.message_data.VerificationMessage;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface for the chat / group chat REST endpoints (chat itself runs over the
 * websocket). Created on the same base as JavaRetrofitService.
 */
public interface MessageRetrofitService {

    /**
     * The result is a list of OfflineChatMessage beans.
     */
    @POST("message/getOffLineChatRecord")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<OfflineChatMessage>>> getOffLineChatRecord(@Body RequestBody body);

    /**
     * Object-typed results carry no data worth decoding. Callers such as ChatAdapter react only to
     * success.
     */
    @POST("message/confirmOffLineChatRecord")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> confirmOffLineChatRecord(@Body RequestBody body);

    /**
     * Private chat settings come back as a ContactUser, the same bean editContactUser takes. A
     * fetched one can therefore be changed and sent back whole, as ChatAdapter does with its
     * flipped flags.
     */
    @POST("message/getPrivateChatSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ContactUser>> getPrivateChatSetting(@Body RequestBody body);

    /**
     * Group settings come back as their own bean. ChatAdapter changes them through
     * editGroupChatSetting with a small map instead.
     */
    @POST("message/getGroupChatSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GroupChatSetting>> getGroupChatSetting(@Body RequestBody body);

    @POST("message/addGroupChatMember")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> addGroupChatMember(@Body RequestBody body);

    /**
     * One of the three calls without a body: Retrofit sends an empty POST, and the JSON headers
     * are still set.
     */
    @POST("message/getFriendList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getFriendList();

    @POST("message/getGroupList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactGroup>>> getGroupList();

    @POST("message/getFamilyList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getFamilyList();

    @POST("message/getGroupChatActivityDetail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GroupChatActivityDetail>> getGroupChatActivityDetail(@Body RequestBody body);

    @POST("message/joinGroupChatActivity")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> joinGroupChatActivity(@Body RequestBody body);

    /**
     * ChatAdapter sends {id, is_stick} or {id, no_disturb} here. The id is the chat's recipient id
     * and the value is a boolean.
     */
    @POST("message/editGroupChatSetting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> editGroupChatSetting(@Body RequestBody body);

    @POST("message/addGroupChatManager")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> addGroupChatManager(@Body RequestBody body);

    @POST("message/removeGroupChatManager")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> removeGroupChatManager(@Body RequestBody body);

    @POST("message/removeGroupChatMember")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> removeGroupChatMember(@Body RequestBody body);

    @POST("message/getHousekeeperUsers")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getHousekeeperUsers(@Body RequestBody body);

    @POST("message/exiteGroupChat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> exiteGroupChat(@Body RequestBody body);

    @POST("message/dismissGroupChat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> dismissGroupChat(@Body RequestBody body);

    /**
     * Unlike the Object-typed edits, this returns the created GroupChatVote.
     */
    @POST("message/createGroupChatVote")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GroupChatVote>> createGroupChatVote(@Body RequestBody body);

    @POST("message/getGroupChatVoteDetail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GroupChatVoteDetail>> getGroupChatVoteDetail(@Body RequestBody body);

    /**
     * Both the path and the method name start with an upper-case G. The path text is sent exactly
     * as written.
     */
    @POST("message/GroupChatVoteVoting")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> GroupChatVoteVoting(@Body RequestBody body);

    @POST("message/getGroupChatVoteList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<GroupChatVote>>> getGroupChatVoteList(@Body RequestBody body);

    @POST("message/getGroupChatDetail")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<GroupChatDetail>> getGroupChatDetail(@Body RequestBody body);

    /**
     * Returns a RequestEnterChatGroupResult rather than plain success.
     */
    @POST("message/requestEnterGroupChat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<RequestEnterChatGroupResult>> requestEnterGroupChat(@Body RequestBody body);

    /**
     * The body is a whole serialized ContactUser. ChatAdapter sets its topping or no_disturb flag
     * before sending.
     */
    @POST("message/editContactUser")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> editContactUser(@Body RequestBody body);

    @POST("message/getUserHomepage")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ContactUser>> getUserHomepage(@Body RequestBody body);

    @POST("message/focusOrNot")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> focusOrNot(@Body RequestBody body);

    /**
     * Returns a VerificationMessage bean from the message_data package.
     */
    @POST("message/verify")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<VerificationMessage>> verify(@Body RequestBody body);

    /**
     * Each contact list here, like the focus and fans lists below, comes back as ContactUser
     * beans.
     */
    @POST("message/getChatContacts")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getChatContacts(@Body RequestBody body);

    @POST("message/removeChatContacts")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> removeChatContacts(@Body RequestBody body);

    @POST("message/getFocusList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getFocusList(@Body RequestBody body);

    @POST("message/getFansList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<ContactUser>>> getFansList(@Body RequestBody body);

    @POST("message/getNewGroupChats")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<NewChatGroup>>> getNewGroupChats(@Body RequestBody body);

    @POST("message/reportChat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<Object>> reportChat(@Body RequestBody body);

    /**
     * Creating a group returns a ContactGroup, the same bean getGroupList returns in its list.
     */
    @POST("message/createGroupChat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ContactGroup>> createGroupChat(@Body RequestBody body);

    @POST("message/getGroupChatActivityList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseData<ArrayList<GroupChatActivity>>> getGroupChatActivityList(@Body RequestBody body);
}
