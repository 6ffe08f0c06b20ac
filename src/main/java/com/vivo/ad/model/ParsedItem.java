/*
 * Parses an item with a code, a type and a name; for type 2 it also reads a string list and turns
 * each entry into a color int with ColorUtils.parseColor, stored in ids.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONObject;

public class ParsedItem implements Serializable {
    private int code;
    private int type;
    private String name;
    private int[] ids;

    public ParsedItem(JSONObject object) {
        this.code = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 138), object);
        this.type = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 254), object);
        this.name = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 160), object);
        // ids stays null unless type is 2 and the list is non-null and non-empty; a two-entry list
        // yields an int array of length 2 in list order.
        if (type == 2) {
            List<String> idList = JsonParserUtil.getStringArray(StringDecryptor.decrypt2(new byte[]{}, 50), object);
            if (idList != null && !idList.isEmpty()) {
                ids = new int[idList.size()];
                int index = 0;
                
                for (String str : idList) {
                    this.ids[index] = ColorUtils.parseColor(str);
                    index++;
                }
            }
        }
    }

    /**
     * Returns the stored array itself, so changes by the caller affect this item; setIds likewise
     * keeps the reference it is given.
     */
    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] array) {
        this.ids = array;
    }

    public int getType() {
        return this.type;
    }

    public int getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
