package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.view.gif.GifDecoder;

import org.json.JSONObject;
import org.junit.Test;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AdModelsJobTest {

    @Test
    public void relatedAdFromJsonAndGifHeader() throws Exception {
        // The JSON keys are hidden strings; the data uses the same tokens the model reads.
        JSONObject bounds = new JSONObject();
        JSONObject json = new JSONObject()
                .put(StringDecryptor.decrypt2(new byte[0], 47), "title")
                .put(StringDecryptor.decrypt2(new byte[0], 65), 13)
                .put(StringDecoderB.decode(new byte[0], 110), bounds)
                .put(StringDecryptor.decrypt2(new byte[0], 98), 15);
        AdInfo2 ad = new AdInfo2(json);
        assertEquals("title", ad.getTitle());
        assertEquals(15, ad.getDuration());
        assertEquals(1, ad.getRepeatCount());
        assertEquals(true, ad.getImageInfo() != null);
        assertNull(ad.getIconInfo());
        assertEquals(true, AdInfo2.isEndCardType(13));

        // the outer scale scales every edge, the left one too
        AdBounds edges = new AdBounds();
        edges.setLeft(10);
        edges.setTop(20);
        edges.setInnerScale(3);
        edges.setOuterScale(2);
        assertEquals(20f, edges.getOuterScaledLeft(), 0f);
        assertEquals(40f, edges.getOuterScaledTop(), 0f);

        // a style's aspect ratio keeps its fraction
        assertEquals(1.5f, new AdStyleConfig(new JSONObject().put(StringDecryptor.decrypt2(new byte[0], 32), 1.5)).getRatio(), 0f);

        // The decoder needs the GIF signature, which is a hidden string here: data fails with
        // status 1, no data with status 2.
        assertEquals(1, new GifDecoder().setData("GIF89a\u0001\u0000\u0001\u0000".getBytes("ISO-8859-1")).parse().status);
        assertEquals(2, new GifDecoder().setData(null).parse().status);
    }
}
