/*
 * Agreement to sign, turned into request parameters by toMapParams. check passes when the
 * agreement number is neither null nor empty, and it ignores uid.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// An auto-debit agreement to sign: the game's agreement number and the user.
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        // Put even when null, since HashMap accepts null values; uid is left out when it is null.
        map.put("cpAgreementNo", cpAgreementNo);
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    public String toString() {
        // Prints the same map, for example {cpAgreementNo=A1, uid=u1}, in HashMap's order.
        return toMapParams().toString();
    }
}
