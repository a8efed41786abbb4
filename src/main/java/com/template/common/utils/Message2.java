/*
 * Sends a WeChat template message that links to a mini-program page: it first gets an access token
 * from the stable_token endpoint, then posts the filled-in template to the send endpoint under the
 * same base URL and returns that endpoint's raw reply.
 */
package com.template.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.template.model.weixin.AccessToken;

public class Message2 {

    /**
     * A new token is requested on every call and nothing is cached; HTTP or JSON errors reach the
     * caller as exceptions.
     */
    public static String send(String openid,String order_num,String h_type,String live_end,String user_name,String hotel_name,String id) throws Exception{
        Gson gson = new Gson();
        //token验证
        String access_token = "";
        JSONObject json = new JSONObject();
        json.put("grant_type","client_credential");
        json.put("appid","");
        json.put("secret","");
        String url = PropertiesUtil.getValue("api-url") + "/cgi-bin/stable_token";
        access_token = HttpsClient.sendJson(url,json);
        // access_token first holds the whole token reply and is then overwritten with just the
        // token; if the reply has no token field, the send URL ends in access_token=null.
        AccessToken accessToken = gson.fromJson(access_token,AccessToken.class);
        access_token = accessToken.getAccess_token();

        JSONObject message = new JSONObject();
        message.put("touser",openid);  //发送给已关注公众号的openid
        message.put("template_id","pQLY-9pKW-lD-6PuOlxieatGmuCHOezubTxI99cs7Zo");
        //跳转小程序
        JSONObject miniprogram = new JSONObject();
        miniprogram.put("appid","");
        // id is appended to the page path as is, without URL encoding.
        miniprogram.put("pagepath","/pages/push/push?id="+id);
        message.put("miniprogram",miniprogram);
        JSONObject character_string1 = new JSONObject();
        character_string1.put("value",order_num);
        character_string1.put("color","#173177");
        JSONObject thing6 = new JSONObject();
        thing6.put("value",h_type);
        thing6.put("color","#0000FF");
        JSONObject time11 = new JSONObject();
        time11.put("value",live_end);
        time11.put("color","#173177");
        JSONObject thing10 = new JSONObject();
        thing10.put("value",user_name);
        thing10.put("color","#173177");
        JSONObject thing9 = new JSONObject();
        thing9.put("value",hotel_name);
        thing9.put("color","#173177");

        // These keys must match the field names of the template given by template_id; each entry
        // is an object with a value and a display colour.
        JSONObject data = new JSONObject();
        data.put("character_string1",character_string1);
        data.put("thing6",thing6);
        data.put("time11",time11);
        data.put("thing10",thing10);
        data.put("thing9",thing9);

        message.put("data",data);
        String url2 = PropertiesUtil.getValue("api-url") + "/cgi-bin/message/template/send?access_token="+access_token;
        String result = HttpsClient.sendJson(url2,message);
        return result;
    }


}
