/*
 * Models a notice read from a JSON object: creation time, title, landing link, label, a count and
 * an HTML body. The body is kept as HTML and is converted to plain text only when getPlainText is
 * called. toString joins the fields with labels built at run time by the two decoder classes.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

/**
 * 通告实体类。
 */
public class AdNotice implements Serializable {

    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 通告标题
     */
    private String title;
    /**
     * 内容正文，需要解码
     */
    private String htmlText;
    /**
     * 落地页地址
     */
    private String url;
    /**
     * 分类标签
     */
    private String label;
    /**
     * Read from JSON but exposed only through toString; no getter returns it.
     */
    private int count;

    public AdNotice(JSONObject json) {
        this.createTime = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 24), json);
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 192), json);
        this.url = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 81), json);
        this.label = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 212), json);
        this.count = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 248), json);
        this.htmlText = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 211), json);
    }

    /**
     * 提取正文
     */
    public String getPlainText(){
        // TextUtils.isEmpty is true for both null and an empty string, so either case yields an
        // empty string and never reaches Html.fromHtml.
        if (TextUtils.isEmpty(htmlText)) {
            return "";
        } else {
            // Html.fromHtml parses the markup into styled text, and toString drops the styling,
            // leaving the text with entities such as &amp; resolved.
            return Html.fromHtml(htmlText).toString();
        }
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }


    public long getCreateTime() {
        return createTime;
    }


    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return StringDecoderB.decrypt(new byte[]{}, 155) + createTime +
                StringDecryptor.decrypt(new byte[]{}, 217) + title + "'" +
                StringDecoderB.decrypt(new byte[]{}, 171) + url + "'" +
                StringDecryptor.decrypt(new byte[]{}, 96) + label + "'" +
                StringDecoderB.decrypt(new byte[]{}, 6) + count +
                StringDecoderB.decrypt(new byte[]{}, 148) + htmlText +
                "}";
    }
}
