/*
 * Tree node holding a title, a description and an image URL, built recursively from nested JSON.
 * The JSON constructor reads its own fields and then builds one child node per object in the
 * children array, recursing to any depth. Setters allow building or editing a tree by hand. name
 * is never read from JSON; it is only set through setName.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryNode implements Serializable {
    private String title;
    private String name;
    private String desc;
    private String imageUrl;
    private ArrayList<CategoryNode> children;

    public CategoryNode() {
    }

    public ArrayList<CategoryNode> getChildren() {
        return children;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public CategoryNode(JSONObject nodeJson) {
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 186), nodeJson);
        this.desc = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[0], 83), nodeJson);
        this.imageUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[0], 133), nodeJson);
        // children stays null when the array is missing or empty, so getChildren may return null
        // rather than an empty list.
        JSONArray array = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[0], 247), nodeJson);
        if (array != null && array.length() > 0) {
            this.children = new ArrayList<CategoryNode>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                // Entries that are not objects give null from optJSONObject and are skipped, so
                // [obj, 3, obj] yields two children.
                if (child != null) {
                    this.children.add(new CategoryNode(child));
                }

            }

        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setChildren(ArrayList<CategoryNode> children) {
        this.children = children;
    }

    public String getDesc() {
        return desc;
    }
}
