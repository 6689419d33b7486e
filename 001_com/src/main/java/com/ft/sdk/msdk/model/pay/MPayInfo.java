/*
 * Holds one payment's fields, filled one by one through setters. toMap flattens them into the
 * string map the order request sends, always with the same key order. Every string field starts as
 * "" and every number as 0, so a field the caller never set goes out as "" or "0" rather than
 * being left out. showStringLog logs that same map.
 */
package com.ft.sdk.msdk.model.pay;

import com.ft.sdk.msdk.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One payment as the game describes it (order, role, product, amount in yuan); the SDK adds the
 * order number (moid), ext and, when empty, the stored login token.
 */
public class MPayInfo {
    private String doid = "";
    /**
     * Amount as a float; toMap renders it with String.valueOf, so setDmoney(6) is sent as "6.0"
     * and 0.1f as "0.1".
     */
    private float dmoney;
    private String drid = "";
    private String drname = "";
    private int drlevel;
    private String dsid = "";
    private String dsname = "";
    private String productName = "";
    private String roleType = "";
    private String roleGender = "";
    private String partyId = "";
    private String partyName = "";
    private String partyRank = "";
    /**
     * Left at 0 unless set, so an unset count is sent as "0".
     */
    private int productNum;
    private String productId = "";
    private String productDesc = "";
    private String dext = "";
    private String access_token = "";
    private String moid = "";
    private String ext = "";

    public void setDoid(String doid) { this.doid = doid; }
    public void setDmoney(float dmoney) { this.dmoney = dmoney; }
    public float getDmoney() { return dmoney; }
    public void setDrid(String drid) { this.drid = drid; }
    public void setDrname(String drname) { this.drname = drname; }
    public void setDrlevel(int drlevel) { this.drlevel = drlevel; }
    public void setDsid(String dsid) { this.dsid = dsid; }
    public void setDsname(String dsname) { this.dsname = dsname; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductName() { return productName; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public void setRoleGender(String roleGender) { this.roleGender = roleGender; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setPartyRank(String partyRank) { this.partyRank = partyRank; }
    public void setProductNum(int productNum) { this.productNum = productNum; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setDext(String dext) { this.dext = dext; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getAccess_token() { return access_token; }
    public void setMoid(String moid) { this.moid = moid; }
    public String getMoid() { return moid; }
    public void setExt(String ext) { this.ext = ext; }

    /** The fields as the order request sends them. */
    public Map<String, String> toMap() {
        // A LinkedHashMap keeps insertion order, so the keys go out exactly in the order of the
        // puts below, doid first and ext last; a HashMap would give no fixed order.
        Map<String, String> m = new LinkedHashMap<>();
        m.put("doid", doid);
        m.put("dmoney", String.valueOf(dmoney));
        m.put("drid", drid);
        m.put("drname", drname);
        m.put("drlevel", String.valueOf(drlevel));
        m.put("dsid", dsid);
        m.put("dsname", dsname);
        m.put("productName", productName);
        m.put("roleType", roleType);
        m.put("roleGender", roleGender);
        m.put("partyId", partyId);
        m.put("partyName", partyName);
        m.put("partyRank", partyRank);
        m.put("productNum", String.valueOf(productNum));
        m.put("productId", productId);
        m.put("productDesc", productDesc);
        m.put("dext", dext);
        // Sent as held, so an empty token stays "" unless setAccess_token ran before toMap.
        m.put("access_token", access_token);
        m.put("moid", moid);
        m.put("ext", ext);
        return m;
    }

    public void showStringLog() {
        // Logs the same map that toMap builds, so the log shows field for field what the order
        // request would carry.
        LogUtil.w("MPayInfo" + toMap());
    }
}
