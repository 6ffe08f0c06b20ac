/*
 * Reads consent and jurisdiction flags plus a version string from a map once, at construction, and
 * exposes them read-only through getters.
 */
package com.privotec.ttplugins.ttpcore.common;

import java.util.HashMap;

public class TTPConsentData {

	boolean tagForChildDirectedTreatment;
	boolean isUA;
	boolean gotConsent;
	boolean isInEU;
	boolean isCcpaJurisdiction;
	String version;

	/**
	 * Missing keys fall back to false, except gotConsent, which defaults to true, and version,
	 * which defaults to an empty string; a present key mapped to null or to a value of the wrong
	 * type makes the cast or the unboxing throw.
	 */
	public TTPConsentData(HashMap<String, Object> dataMap){
		tagForChildDirectedTreatment = dataMap.containsKey("tagForChildDirectedTreatment") ? (Boolean) dataMap.get("tagForChildDirectedTreatment") : false;
		isUA = dataMap.containsKey("isUA") ? (Boolean) dataMap.get("isUA") : false;
		gotConsent = dataMap.containsKey("gotConsent") ? (Boolean) dataMap.get("gotConsent") : true;
		isInEU = dataMap.containsKey("isInEU") ? (Boolean) dataMap.get("isInEU") : false;
		isCcpaJurisdiction = dataMap.containsKey("isCcpaJurisdiction") ? (Boolean) dataMap.get("isCcpaJurisdiction") : false;
		version = dataMap.containsKey("version") ? (String) dataMap.get("version") : "";
	}
	public String getVersion(){
		return version;
	}

	public boolean gotConsent() {
		return gotConsent;
	}

	public boolean isCcpaJurisdiction() {
		return isCcpaJurisdiction;
	}

	public boolean isInEU() {
		return isInEU;
	}

	public boolean isUA() {
		return isUA;
	}

	public boolean tagForChildDirectedTreatment() {
		return tagForChildDirectedTreatment;
	}

}
