/*
 * Collects id, name, value and extra strings and turns them into a JSON object for a report.
 */
package com.vivo.mobilead.data;

import com.vivo.mobilead.util.AdLogger;

import app.decode.StringDecryptor;
import decode.StringDecoder;

import org.json.JSONObject;

public class ReportPayload {

	private String id;
	private String name;
	private String value = "";
	private String extra = "";
	public void setValue(String value){
		this.value = value;
	}
	/**
	 * Returns null if building fails, so callers must check. Value and extra default to empty
	 * strings and so always appear. An unset id or name is null, and org.json drops a key put with
	 * a null value.
	 */
	public JSONObject toJson(){
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put(StringDecoder.decode(new byte[]{},47), id);
			obj.put(StringDecryptor.decrypt(new byte[]{},19), name);
			obj.put(StringDecoder.decode(new byte[]{},48), value);
			obj.put(StringDecoder.decode(new byte[]{},204), extra);
		} catch (Exception e) {
			AdLogger.logWarn(StringDecryptor.decrypt(new byte[]{},144), StringDecryptor.decrypt(new byte[]{},191) + e);
			return null;
		}
		return obj;
	}


	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setName(String name) {
		this.name = name;
	}
}
