/*
 * Parses a tag from a JSON object into a text and an integer type, each read with a key built at
 * run time by StringDecryptor. Both are exposed through getters, and nothing changes after
 * construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;

import org.json.JSONObject;

/**
 * 标签实体类
 */
public class AdTag implements Serializable {

    /*
    文字描述
     */
    private String text;

    /*
    标签类型
     */
    private int type;



    public AdTag(JSONObject json) {
        //读取「文字描述」字段所代表的JSON Key，对应的Value，并解析为String
        this.text = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 3), json);
        //读取「标签类型」字段所代表的JSON Key，对应的Value，并解析为Int
        this.type = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 93), json);
    }


    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }


}
